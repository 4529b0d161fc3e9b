// Part of the backend stand-in: the template catalogue (lists, search, details, collections). The Backend makes it, and it routes its own endpoints.
package server;

final class Catalogue {
    private final Backend backend;

    Catalogue(Backend backend) {
        this.backend = backend;
    }
}
