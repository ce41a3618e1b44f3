// Stand-in for FFmpegKit's FFmpegKitConfig (argument parsing, async executor; working replacement).
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FFmpegKit's global settings: the command-line parser, the log redirection strategy and the
 * executor that runs sessions asynchronously.
 */
public final class FFmpegKitConfig {
    /** Global log redirection strategy (0: print logs when no callback is defined). */
    public static final int globalLogRedirectionStrategy = 0;

    /** Runs sessions in the background; its threads do not keep the process alive. */
    public static final ExecutorService asyncExecutorService = Executors.newFixedThreadPool(4, task -> {
        // Four daemon threads; FFmpegKit's default pool has ten ordinary threads.
        Thread thread = new Thread(task, "ffmpeg-kit");
        thread.setDaemon(true);
        return thread;
    });

    private FFmpegKitConfig() {
    }

    /**
     * Splits a command line into arguments. Spaces separate arguments outside quotes; '...' and
     * "..." group their text and are removed; a quote preceded by a backslash is kept as text;
     * pieces without space between them join, so 'it'"'"'s' gives it's. Empty arguments are
     * dropped.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (int index = 0; index < command.length(); index++) {
            char c = command.charAt(index);
            boolean escaped = index > 0 && command.charAt(index - 1) == '\\';
            if (quote == 0 && c == ' ') {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else if ((c == '\'' || c == '"') && !escaped && (quote == 0 || quote == c)) {
                quote = quote == 0 ? c : 0;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
