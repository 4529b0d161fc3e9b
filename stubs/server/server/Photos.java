// Part of the backend stand-in: photo uploads (object-storage credentials, uploaded resources). The Backend makes it, and it routes its own endpoints.
package server;

final class Photos {
    private final Backend backend;

    Photos(Backend backend) {
        this.backend = backend;
    }
}
