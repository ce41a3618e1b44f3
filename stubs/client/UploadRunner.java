// Stand-in for Firebase Analytics measurement's upload runner (compile-only: library-internal code only).
package client;

import measurement.UploadService;

public final class UploadRunner {
    public final UploadService uploadService;

    public UploadRunner(UploadService uploadService) {
        this.uploadService = uploadService;
    }
}
