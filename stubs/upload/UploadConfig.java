// Stand-in for Firebase Analytics measurement's upload config (compile-only: library-internal code only).
package upload;

public final class UploadConfig {
}
