// Part of the backend stand-in: the user's designs, H5 pages and their data. The Backend makes it, and it routes its own endpoints.
package server;

final class Designs {
    private final Backend backend;

    Designs(Backend backend) {
        this.backend = backend;
    }
}
