package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for an MBrush Wi-Fi printer (the app reaches it at http://192.168.44.1), listening on
 * loopback only. /cgi-bin/cmd?cmd=get_info ({"info": "mb: ID, fw: .., hw: .., jobs: N, bat: NN"}),
 * get_wifi / get_app_conf / get_conf ({"wifi"|"app_conf"|"conf": "k=v&..."}), POST set_wifi /
 * set_app_conf / set_conf (text body "wifi=|app_conf=|conf=" + URL-encoded value, kept and
 * returned by the getters), rm_upload (drops the upload), sync (turns the upload into a print
 * job: {"status": "ok"}, or an error when nothing was uploaded) and POST /cgi-bin/upload
 * (multipart field "file", kept in the run folder).
 * Its starting state comes from data/mbrush.json; the battery percent may be set with the system
 * property standin.mbrush.bat. setReachable(false) takes it out of reach (its port refuses
 * connections) until setReachable(true); its state is kept.
 */
public class MBrushPrinter extends LoopbackPrinter {

    private final Path uploadDir;
    private final Path jobDir;
    private final String id;
    private final String fw;
    private final String hw;
    private final int bat;
    private String wifi;
    private String appConf;
    private String conf;
    private int jobs;

    MBrushPrinter(int port, Path dataDir, Path runDir, Executor executor) throws IOException {
        super(executor);
        JsonObject seed = JsonParser.parseString(Files.readString(dataDir.resolve("mbrush.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        id = seed.get("id").getAsString();
        fw = seed.get("fw").getAsString();
        hw = seed.get("hw").getAsString();
        // The battery percent is read once here and stays the same for the whole run. get_info
        // reports this fixed number even as jobs are synced, unlike the charge of a
        // battery-powered printer.
        bat = Integer.parseInt(System.getProperty("standin.mbrush.bat", seed.get("bat").getAsString()));
        wifi = seed.get("wifi").getAsString();
        appConf = seed.get("app_conf").getAsString();
        conf = seed.get("conf").getAsString();
        uploadDir = runDir.resolve("mbrush").resolve("upload");
        jobDir = runDir.resolve("mbrush").resolve("jobs");
        Files.createDirectories(uploadDir);
        Files.createDirectories(jobDir);

        listen(port);
    }

    @Override
    void contexts(HttpServer server) {
        server.createContext("/cgi-bin/cmd", this::cmd);
        server.createContext("/cgi-bin/upload", this::upload);
    }

    private void cmd(HttpExchange ex) throws IOException {
        byte[] body = Http.body(ex);
        if (answeredError(ex)) {
            return;
        }
        String cmd = Http.params(ex.getRequestURI().getRawQuery(), false).getOrDefault("cmd", "");
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> form = Http.params(new String(body, StandardCharsets.UTF_8).trim(), true);
        synchronized (this) {
            switch (cmd) {
                case "get_info":
                    reply(ex, "info", String.format("mb: %s, fw: %s, hw: %s, jobs: %d, bat: %d", id, fw, hw, jobs, bat));
                    return;
                case "get_wifi":
                    reply(ex, "wifi", wifi);
                    return;
                case "get_app_conf":
                    reply(ex, "app_conf", appConf);
                    return;
                case "get_conf":
                    reply(ex, "conf", conf);
                    return;
                case "set_wifi":
                    if (post && form.containsKey("wifi")) {
                        wifi = form.get("wifi");
                        status(ex, "ok", null);
                        return;
                    }
                    break;
                case "set_app_conf":
                    if (post && form.containsKey("app_conf")) {
                        appConf = form.get("app_conf");
                        status(ex, "ok", null);
                        return;
                    }
                    break;
                case "set_conf":
                    if (post && form.containsKey("conf")) {
                        conf = form.get("conf");
                        status(ex, "ok", null);
                        return;
                    }
                    break;
                case "rm_upload":
                    for (Path p : uploads()) {
                        Files.delete(p);
                    }
                    status(ex, "ok", null);
                    return;
                case "sync": {
                    List<Path> uploads = uploads();
                    if (uploads.isEmpty()) {
                        status(ex, "error", "nothing uploaded");
                        return;
                    }
                    for (Path p : uploads) {
                        jobs++;
                        Files.move(p, jobDir.resolve("job-" + System.currentTimeMillis() + "-" + jobs + "-" + p.getFileName()));
                    }
                    status(ex, "ok", null);
                    return;
                }
                default:
                    status(ex, "error", "unknown cmd " + cmd);
                    return;
            }
        }
        status(ex, "error", cmd + " needs a POST body " + cmd.substring(4) + "=...");
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = Http.body(ex);
        Http.Part file = Http.multipart(ex, body).get("file");
        String name = file == null ? null : Http.safeName(file.filename);
        if (!"POST".equals(ex.getRequestMethod()) || file == null || file.data.length == 0) {
            status(ex, "error", "POST a multipart field \"file\"");
            return;
        }
        synchronized (this) {
            Files.write(uploadDir.resolve(name == null ? "upload.mbd" : name), file.data);
        }
        status(ex, "ok", null);
    }

    private List<Path> uploads() throws IOException {
        try (Stream<Path> s = Files.list(uploadDir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    private void reply(HttpExchange ex, String key, String value) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        Http.json(ex, 200, Http.GSON.toJson(o));
    }

    private void status(HttpExchange ex, String status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) {
            o.addProperty("message", message);
        }
        Http.json(ex, 200, Http.GSON.toJson(o));
    }
}
