/*
 * Makes real media files by running ffmpeg as an external process, and reads them back with
 * ffprobe's JSON. It registers what ffprobe finds with Robolectric's metadata retriever and media
 * player shadows, so screens see true lengths and sizes. video and audio write a file and then
 * register it; image only writes. probe, duration, hasStream and register all build on ffprobe's
 * output. run is the one process runner, and any non-zero exit becomes an IOException that carries
 * the merged output.
 */
package com.obvalix.vidmagic;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for media: tiny clips made at run time with Debian's ffmpeg, and the metadata
 * that Android's MediaMetadataRetriever would read from them, taken from ffprobe's reading.
 */
public final class TestMedia {
    private TestMedia() {
    }

    /** A small test-pattern clip of the given length, with a sine tone when audio is asked for. */
    public static File video(File file, int seconds, boolean audio) throws Exception {
        // 160x120 at 10 fps; the tests' 19200-byte frames and the 2.9 s last frame come from this.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10"));
        if (audio) {
            // A second lavfi input, which adds an audio stream to the output.
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440"));
        }
        // -t ends the otherwise endless lavfi sources after the given seconds.
        args.addAll(Arrays.asList("-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getAbsolutePath()));
        ffmpeg(args);
        // Registers after writing, so the metadata matches the finished file.
        register(file);
        return file;
    }

    /** A sine tone of the given length. */
    public static File audio(File file, int seconds) throws Exception {
        ffmpeg(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=660", "-t", String.valueOf(seconds), file.getAbsolutePath()));
        register(file);
        return file;
    }

    /** A small still image (format by the file's extension, e.g. .jpg) of the test pattern. */
    public static File image(File file) throws Exception {
        // -frames:v 1 writes a single frame; the image is not registered.
        ffmpeg(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1", file.getAbsolutePath()));
        return file;
    }

    private static void ffmpeg(List<String> args) throws Exception {
        // -nostdin avoids reading input, -y overwrites an existing file, and -v error keeps output
        // to errors only.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-v", "error"));
        command.addAll(args);
        run(command);
    }

    /** ffprobe's reading of a file: format and streams as JSON. */
    public static JSONObject probe(File file) throws Exception {
        // On success, -v error leaves only the JSON on the merged output, so it parses.
        return new JSONObject(run(Arrays.asList("ffprobe", "-v", "error", "-show_format", "-show_streams", "-of", "json", file.getAbsolutePath())));
    }

    /** The file's duration in seconds, from ffprobe. */
    public static double duration(File file) throws Exception {
        // The format's duration spans the whole container.
        return probe(file).getJSONObject("format").getDouble("duration");
    }

    /** Whether ffprobe finds a stream of this type ("video" or "audio") in the file. */
    public static boolean hasStream(File file, String type) throws Exception {
        JSONArray streams = probe(file).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if (type.equals(streams.getJSONObject(i).getString("codec_type"))) {
                return true;
            }
        }
        return false;
    }

    /** Registers the file's metadata under its path and its file Uri, as the system would read it. */
    public static void register(File file) throws Exception {
        JSONObject probe = probe(file);
        // Milliseconds as text: for example, 2.0 s gives "2000".
        String duration = String.valueOf(Math.round(probe.getJSONObject("format").getDouble("duration") * 1000));
        List<String[]> entries = new ArrayList<>();
        // Each entry pairs one of the retriever's numeric keys with a string value.
        entries.add(new String[] {"9", duration});
        JSONArray streams = probe.getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.getJSONObject(i);
            if ("video".equals(stream.getString("codec_type"))) {
                entries.add(new String[] {"17", "yes"});
                entries.add(new String[] {"18", String.valueOf(stream.getInt("width"))});
                entries.add(new String[] {"19", String.valueOf(stream.getInt("height"))});
                // ffprobe gives the display matrix's turn counterclockwise; Android gives it clockwise.
                JSONArray sides = stream.optJSONArray("side_data_list");
                // For example, ffprobe's -90 gives floorMod(90, 360) = 90 and its 90 gives 270. No
                // side data gives 0. Only the first side-data entry is read.
                entries.add(new String[] {"24", String.valueOf(Math.floorMod(sides == null ? 0 : -sides.getJSONObject(0).optInt("rotation"), 360))});
            } else if ("audio".equals(stream.getString("codec_type"))) {
                entries.add(new String[] {"16", "yes"});
            }
        }
        // The same entries are registered under the plain path and under the file Uri's text, so
        // either lookup finds them.
        for (DataSource source : new DataSource[] {DataSource.toDataSource(file.getAbsolutePath()),
                DataSource.toDataSource(Uri.fromFile(file).toString())}) {
            for (String[] entry : entries) {
                ShadowMediaMetadataRetriever.addMetadata(source, Integer.parseInt(entry[0]), entry[1]);
            }
        }
        // MediaPlayer (Mix's audio preview) plays a path it knows the length of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(Integer.parseInt(duration), 0));
    }

    private static String run(List<String> command) throws IOException, InterruptedException, JSONException {
        // stderr is merged into stdout so an error's text lands in the exception, and stdin comes
        // from /dev/null.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        // The output is read fully before waitFor, so the process cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(command + " failed: " + output);
        }
        return output;
    }
}
