package com.elvetra.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.septica.game.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the online game server: it hosts the project's own GameServer (online mode) behind
 * a loopback TCP port, one message a line, each connection a client. The server runs on the
 * thread that calls pump(), as the app runs its own server on the main looper.
 */
public class GameHost implements Channel {
    private final GameServer server = new GameServer(this, false, new ArrayList<>());
    private final ServerSocket socket;
    private final Map<String, PrintWriter> clients = new ConcurrentHashMap<>();
    private final Queue<String[]> received = new ConcurrentLinkedQueue<>();

    public GameHost(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "GameHost");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    /**
     * Hands the messages received so far to the server, then lets its games go on.
     */
    public void pump() {
        String[] message;
        while ((message = received.poll()) != null) {
            server.onMessage(message[0], message[1]);
        }
        server.tick();
    }

    @Override
    public void send(String text, String recipient) {
        PrintWriter out = clients.get(recipient);
        if (out != null) {
            out.println(text);
        }
    }

    private void accept() {
        int count = 0;
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                String id = "client" + ++count;
                clients.put(id, new PrintWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8), true));
                Thread reader = new Thread(() -> read(client, id), id);
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket client, String id) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                received.add(new String[] { line, id });
            }
        } catch (IOException e) {
            clients.remove(id);
        }
    }

    public static void main(String[] args) {
        new JUnitCore().run(Serve.class).getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    }

    /**
     * Serves on -Dport (6464 by default) under Robolectric until the process is stopped; game
     * time follows the real time.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Serve {
        @Test
        public void serve() throws IOException, InterruptedException {
            GameHost host = new GameHost(Integer.getInteger("port", 6464));
            System.out.println("Game server stand-in on 127.0.0.1:" + host.getPort());
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                host.pump();
                Thread.sleep(100);
            }
        }
    }
}
