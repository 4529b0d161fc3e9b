// Part of the backend stand-in: sign-in ways, bindings and the account screens. The Backend makes it, and it routes its own endpoints.
package server;

final class Accounts {
    private final Backend backend;

    Accounts(Backend backend) {
        this.backend = backend;
    }
}
