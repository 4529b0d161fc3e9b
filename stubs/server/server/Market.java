// Part of the backend stand-in: daily signs, hot points and topics. The Backend makes it, and it routes its own endpoints.
package server;

final class Market {
    private final Backend backend;

    Market(Backend backend) {
        this.backend = backend;
    }
}
