package standin.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins for what the app reaches over the network, all on 127.0.0.1: the vendor
 * server (VendorServer, stands for 203.0.113.10: /api/v1/, /img/, /font/) and the two Wi-Fi
 * printers (PrintMiniPrinter, stands for 192.168.4.1; MBrushPrinter, stands for 192.168.44.1).
 * Nothing here sends traffic anywhere.
 *
 * Run: java -cp <test classes>:<gson jar> standin.server.StandIn [vendorPort [printMiniPort [mbrushPort]]]
 * System properties (read by start()):
 *   standin.vendor.port (18080), standin.printmini.port (18081), standin.mbrush.port (18082); 0 picks a free port
 *   standin.data     seed data folder (stubs/server/data)
 *   standin.run      run folder for uploads, added templates and print jobs (target/standin-server)
 *   standin.fontDir  folder of the served font files (/usr/share/fonts/truetype/dejavu, Debian fonts-dejavu-core)
 *   standin.printmini.bat, standin.mbrush.bat  battery state of the printers
 * setPrintersReachable(false) takes both printers out of reach (as when the phone's Wi-Fi cannot
 * reach them) until setPrintersReachable(true); setPrintersErrorStatus(500) has them answer every
 * request with that status until setPrintersErrorStatus(0).
 */
public final class StandIn {

    public static final int DEFAULT_VENDOR_PORT = 18080;
    public static final int DEFAULT_PRINTMINI_PORT = 18081;
    public static final int DEFAULT_MBRUSH_PORT = 18082;

    private static StandIn running;

    public final int vendorPort;
    public final int printMiniPort;
    public final int mBrushPort;
    private PrintMiniPrinter printMini;
    private MBrushPrinter mBrush;
    private final Runnable stop;

    private StandIn(int vendorPort, int printMiniPort, int mBrushPort, Runnable stop) {
        this.vendorPort = vendorPort;
        this.printMiniPort = printMiniPort;
        this.mBrushPort = mBrushPort;
        this.stop = stop;
    }

    /** Starts all stand-ins once per JVM; later calls return the running ones. */
    public static synchronized StandIn start() {
        if (running != null) {
            return running;
        }
        Path data = Paths.get(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath();
        Path run = Paths.get(System.getProperty("standin.run", "target/standin-server")).toAbsolutePath();
        Path fonts = Paths.get(System.getProperty("standin.fontDir", "/usr/share/fonts/truetype/dejavu"));
        if (!Files.isDirectory(data)) {
            throw new IllegalStateException("No seed data at " + data + " (run from the project folder or set -Dstandin.data)");
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        try {
            Files.createDirectories(run);
            VendorServer vendor = new VendorServer(Integer.getInteger("standin.vendor.port", DEFAULT_VENDOR_PORT), data, run, fonts, executor);
            PrintMiniPrinter printMini = new PrintMiniPrinter(Integer.getInteger("standin.printmini.port", DEFAULT_PRINTMINI_PORT), data, run, executor);
            MBrushPrinter mBrush = new MBrushPrinter(Integer.getInteger("standin.mbrush.port", DEFAULT_MBRUSH_PORT), data, run, executor);
            running = new StandIn(vendor.port(), printMini.port(), mBrush.port(), () -> {
                vendor.stop();
                printMini.stop();
                mBrush.stop();
                executor.shutdown();
            });
            running.printMini = printMini;
            running.mBrush = mBrush;
        } catch (IOException e) {
            throw new UncheckedIOException("Stand-in servers could not start", e);
        }
        return running;
    }

    /** Both Wi-Fi printers stop listening (false: connections refused) or listen again (true), state kept. */
    public void setPrintersReachable(boolean reachable) {
        try {
            printMini.setReachable(reachable);
            mBrush.setReachable(reachable);
        } catch (IOException e) {
            throw new UncheckedIOException("Stand-in printers could not listen again", e);
        }
    }

    /** Both Wi-Fi printers answer every request with this HTTP status, or as usual again with 0. */
    public void setPrintersErrorStatus(int status) {
        printMini.errorStatus = status;
        mBrush.errorStatus = status;
    }

    /** Stops the running stand-ins (a server that is down); the next start() starts them again. */
    public static synchronized void stop() {
        if (running != null) {
            running.stop.run();
            running = null;
        }
    }

    /** Base URL of the API, in place of APP.BASE_URL. */
    public String apiBaseUrl() {
        return "http://127.0.0.1:" + vendorPort + "/api/v1/";
    }

    /** In place of APP.BASE_URL_RES. */
    public String imgBaseUrl() {
        return "http://127.0.0.1:" + vendorPort + "/img/";
    }

    /** In place of APP.BASE_URL_FONT. */
    public String fontBaseUrl() {
        return "http://127.0.0.1:" + vendorPort + "/font/";
    }

    /** In place of http://192.168.4.1 (no trailing slash). */
    public String printMiniBaseUrl() {
        return "http://127.0.0.1:" + printMiniPort;
    }

    /** In place of http://192.168.44.1 (no trailing slash). */
    public String mBrushBaseUrl() {
        return "http://127.0.0.1:" + mBrushPort;
    }

    public static void main(String[] args) throws InterruptedException {
        String[] keys = {"standin.vendor.port", "standin.printmini.port", "standin.mbrush.port"};
        for (int i = 0; i < args.length && i < keys.length; i++) {
            System.setProperty(keys[i], args[i]);
        }
        StandIn s = start();
        System.out.println("vendor server  " + s.apiBaseUrl() + "  " + s.imgBaseUrl() + "  " + s.fontBaseUrl());
        System.out.println("PrintMini      " + s.printMiniBaseUrl());
        System.out.println("MBrush         " + s.mBrushBaseUrl());
        System.out.println("Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}
