package com.garnevik.selectPhoto.server;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small HTTP server on the loopback interface that serves the files of one cache directory, so
 * the web page can load a picked photo by URL without uploading it.
 */
public class LocalFileServer {
    private static volatile LocalFileServer instance;

    private final File contentDir;
    private final String accessToken;
    private ServerSocket serverSocket;
    private ExecutorService workers;
    private volatile boolean running;

    private LocalFileServer(Context context) {
        contentDir = new File(context.getApplicationContext().getCacheDir(), "local_file_server");
        accessToken = newToken();
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }

    public static LocalFileServer getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalFileServer.class) {
                if (instance == null) {
                    instance = new LocalFileServer(context);
                }
            }
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Binds a free port on 127.0.0.1 and accepts connections on a background thread.
     */
    public synchronized void start() throws IOException {
        if (running) return;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        workers = Executors.newCachedThreadPool();
        running = true;
        final ServerSocket socket = serverSocket;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && !socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        });
                    } catch (IOException e) {
                        // The socket was closed or the accept failed; the loop condition decides.
                    }
                }
            }
        }, "LocalFileServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public File getContentDir() {
        return contentDir;
    }

    /**
     * URL of a file in the content directory; the server must be running.
     */
    public String getFileUrl(String fileName) {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + Uri.encode(fileName) + "?token=" + accessToken;
    }

    /**
     * Deletes every file copied into the content directory.
     */
    public void cleanCache() {
        File[] files = contentDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    private void handle(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            // Headers are read and ignored.
            String header;
            while ((header = reader.readLine()) != null && !header.isEmpty()) {
            }
            String[] parts = requestLine.split(" ");
            OutputStream out = socket.getOutputStream();
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                writeHead(out, "405 Method Not Allowed", "text/plain", 0);
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            String queryString = query >= 0 ? path.substring(query + 1) : "";
            if (query >= 0) path = path.substring(0, query);
            String name = Uri.decode(path.startsWith("/") ? path.substring(1) : path);
            File file = new File(contentDir, name);
            // Only plain files directly inside the content directory are served.
            if (name.isEmpty() || name.contains("/") || !file.isFile() || !queryString.equals("token=" + accessToken)) {
                writeHead(out, "404 Not Found", "text/plain", 0);
                return;
            }
            writeHead(out, "200 OK", mimeType(name), file.length());
            if (parts[0].equals("GET")) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeHead(OutputStream out, String status, String contentType, long length) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Access-Control-Allow-Origin: *\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) return type;
        }
        return "application/octet-stream";
    }
}
