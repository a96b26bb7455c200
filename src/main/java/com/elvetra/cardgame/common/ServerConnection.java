/*
 * Opens a socket to the server and carries text lines both ways. All connecting and writing run on
 * one executor thread, in submission order. A separate daemon thread reads lines and hands each
 * one to the listener on that reader thread.
 */
package com.elvetra.cardgame.common;

import com.elvetra.cardgame.common.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client's line-based connection to a game server; connecting and writing run off the main
 * thread, and each line read goes to the listener.
 */
public class ServerConnection {
    public interface Listener {
        void onText(String text);
    }

    /**
     * Single thread, so the connect task always runs before any send queued after construction.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private PrintWriter out;

    public ServerConnection(final String host, final int port, final Listener listener) {
        writer.execute(() -> {
            try {
                Socket socket = new Socket(host, port);
                out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
                Thread reader = new Thread(() -> read(socket, listener), "ServerConnection");
                // Daemon, so a blocked read does not keep the process alive.
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                Logger.error("ServerConnection", "Cannot reach " + host + ":" + port, e);
            }
        });
    }

    public void send(final String text) {
        writer.execute(() -> {
            // out stays null when connecting failed, and the text is then dropped.
            if (out != null) {
                out.println(text);
            }
        });
    }

    private static void read(Socket socket, Listener listener) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine gives null when the server closes the stream, which ends the loop and
            // closes the reader.
            while ((line = in.readLine()) != null) {
                listener.onText(line);
            }
        } catch (IOException e) {
            Logger.error("ServerConnection", "Connection lost", e);
        }
    }
}
