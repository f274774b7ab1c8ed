package backend;

final class Chat {
    private Chat() {
    }

    static void register() {
    }
}
