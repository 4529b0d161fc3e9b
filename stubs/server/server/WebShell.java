// Part of the backend stand-in: the web shell's files (downloads that the page asks for). The Backend makes it, and it routes its own endpoints.
package server;

final class WebShell {
    private final Backend backend;

    WebShell(Backend backend) {
        this.backend = backend;
    }
}
