package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for a PrintMini Wi-Fi printer (the app reaches it at http://192.168.4.1 on the
 * printer's own hotspot), listening on loopback only:
 * GET /config (SSID, PASSWD, BEEP, CWIDTH, CORDER, BAT as strings), GET /saveconfig?ssid=&passwd=
 * &beep=&ctype=&cwidth= (kept, answers "success"), GET /emoid ({"emoID": ...}) and POST /upload
 * (application/octet-stream print job, kept in the run folder, answers "success").
 * Its starting state comes from data/printmini.json; the battery level (BAT "0".."2") may be set
 * with the system property standin.printmini.bat. setReachable(false) takes it out of reach (its
 * port refuses connections) until setReachable(true); its state is kept.
 */
public class PrintMiniPrinter extends LoopbackPrinter {

    private final Path jobDir;
    private final String emoId;
    private String ssid;
    private String passwd;
    private String beep;
    private String cwidth;
    private String corder;
    private String bat;
    private int jobs;

    PrintMiniPrinter(int port, Path dataDir, Path runDir, Executor executor) throws IOException {
        super(executor);
        JsonObject seed = JsonParser.parseString(Files.readString(dataDir.resolve("printmini.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        ssid = seed.get("SSID").getAsString();
        passwd = seed.get("PASSWD").getAsString();
        beep = seed.get("BEEP").getAsString();
        cwidth = seed.get("CWIDTH").getAsString();
        corder = seed.get("CORDER").getAsString();
        bat = System.getProperty("standin.printmini.bat", seed.get("BAT").getAsString());
        emoId = seed.get("emoID").getAsString();
        jobDir = runDir.resolve("printmini");
        Files.createDirectories(jobDir);

        listen(port);
    }

    @Override
    void contexts(HttpServer server) {
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = Http.body(ex);
        if (answeredError(ex)) {
            return;
        }
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        switch (path) {
            case "/config":
                Http.json(ex, 200, config());
                break;
            case "/saveconfig":
                saveConfig(Http.params(ex.getRequestURI().getRawQuery(), false));
                Http.text(ex, 200, "success");
                break;
            case "/emoid": {
                JsonObject o = new JsonObject();
                o.addProperty("emoID", emoId);
                Http.json(ex, 200, Http.GSON.toJson(o));
                break;
            }
            case "/upload":
                if (!"POST".equals(method)) {
                    Http.text(ex, 405, "fail");
                } else if (body.length == 0) {
                    Http.text(ex, 200, "fail");
                } else {
                    keepJob(body);
                    Http.text(ex, 200, "success");
                }
                break;
            default:
                Http.text(ex, 404, "Not found");
        }
    }

    private synchronized String config() {
        JsonObject o = new JsonObject();
        o.addProperty("SSID", ssid);
        o.addProperty("PASSWD", passwd);
        o.addProperty("BEEP", beep);
        o.addProperty("CWIDTH", cwidth);
        o.addProperty("CORDER", corder);
        o.addProperty("BAT", bat);
        return Http.GSON.toJson(o);
    }

    /** Keeps what it is given; parameters left out keep their value. ctype is the colour order. */
    private synchronized void saveConfig(Map<String, String> q) {
        ssid = q.getOrDefault("ssid", ssid);
        passwd = q.getOrDefault("passwd", passwd);
        beep = q.getOrDefault("beep", beep);
        corder = q.getOrDefault("ctype", corder);
        cwidth = q.getOrDefault("cwidth", cwidth);
    }

    private synchronized void keepJob(byte[] data) throws IOException {
        jobs++;
        Files.write(jobDir.resolve("job-" + System.currentTimeMillis() + "-" + jobs + ".bin"), data);
    }
}
