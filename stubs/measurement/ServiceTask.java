// Stand-in for Firebase Analytics measurement's service runnable (compile-only: library-internal code only).
package measurement;

public final class ServiceTask implements Runnable {
    public Object target;

    public ServiceTask(int id) {
    }

    @Override
    public void run() {
    }
}
