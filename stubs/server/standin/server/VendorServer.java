package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for the app's vendor server (APP.BASE_URL, BASE_URL_RES and BASE_URL_FONT at
 * 203.0.113.10), listening on loopback only. It serves every endpoint of api/ApiService under
 * /api/v1/ with the BaseResult envelope {"code": 1 = ok, "message", "data"}, the images under
 * /img/ and the font files under /font/.
 * Replies are computed from the seed data in stubs/server/data and from the request. Uploaded
 * images and added templates are kept in the run folder (target/standin-server by default).
 * Fonts are read at run time from the font folder (Debian's fonts-dejavu-core by default); only
 * the files that font items name are served.
 * The cartridge endpoints (device/...) are the app's activation and usage check: this server
 * always refuses them, as a licence server that says no.
 */
public class VendorServer {

    /** Error code of a refused cartridge/licence call (the app shows "cartridge not found" for -1). */
    static final int CODE_REFUSED = -1;
    /** Error code of a request the server cannot serve (missing parameter, unknown image...). */
    static final int CODE_FAILED = 0;

    private final HttpServer server;
    private final Path imgDir;
    private final Path fontDir;
    private final Path runImgDir;
    private final Path addedTemplatesFile;

    private final JsonArray languages;
    private final JsonArray resources;
    private final JsonArray categories;
    private final JsonArray items;
    private final JsonArray templateTypes;
    /** Seed templates followed by the ones added through template/addTemplate. */
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> addedTemplates = new ArrayList<>();
    /** File names the font items name: the only files /font/ serves. */
    private final Set<String> fontFiles = new LinkedHashSet<>();

    VendorServer(int port, Path dataDir, Path runDir, Path fontDir, Executor executor) throws IOException {
        this.imgDir = dataDir.resolve("img");
        this.fontDir = fontDir;
        this.runImgDir = runDir.resolve("img");
        this.addedTemplatesFile = runDir.resolve("templates.json");
        Files.createDirectories(runImgDir);

        languages = readArray(dataDir.resolve("languages.json"));
        resources = readArray(dataDir.resolve("resources.json"));
        categories = readArray(dataDir.resolve("categories.json"));
        items = readArray(dataDir.resolve("items.json"));
        templateTypes = readArray(dataDir.resolve("templatetypes.json"));
        for (JsonElement e : readArray(dataDir.resolve("templates.json"))) {
            templates.add(e.getAsJsonObject());
        }
        if (Files.exists(addedTemplatesFile)) {
            for (JsonElement e : readArray(addedTemplatesFile)) {
                addedTemplates.add(e.getAsJsonObject());
            }
            templates.addAll(addedTemplates);
        }
        // fonts are the items whose category belongs to a type-2 (font) resource
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject category = find(categories, "id", intOf(item.get("resourcecategoryid")));
            JsonObject resource = category == null ? null : find(resources, "id", intOf(category.get("resourceid")));
            if (resource != null && intOf(resource.get("type")) == 2) {
                fontFiles.add(item.get("resurl").getAsString());
            }
        }
        for (String font : fontFiles) {
            if (!Files.isRegularFile(fontDir.resolve(font))) {
                System.err.println("standin: font " + fontDir.resolve(font) + " is missing (install fonts-dejavu-core)");
            }
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/api/v1/", this::api);
        server.createContext("/img/", this::image);
        server.createContext("/font/", this::font);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    private JsonArray readArray(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    // ---- /api/v1/ ----

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/v1/".length());
            String method = ex.getRequestMethod();
            byte[] raw = Http.body(ex);
            switch (path) {
                case "resource/getLanguages":
                    if (expect(ex, method, "GET")) ok(ex, languages);
                    break;
                case "resource/getResources":
                    if (expect(ex, method, "POST")) getResources(ex, jsonBody(raw));
                    break;
                case "resource/getResourceCategories":
                    if (expect(ex, method, "POST")) getResourceCategories(ex, jsonBody(raw));
                    break;
                case "resource/getResourceItems":
                    if (expect(ex, method, "POST")) getResourceItems(ex, jsonBody(raw));
                    break;
                case "template/getTypeByLanguageId":
                    if (expect(ex, method, "POST")) getTypeByLanguageId(ex, jsonBody(raw));
                    break;
                case "template/getByTypeId":
                    if (expect(ex, method, "POST")) getByTypeId(ex, jsonBody(raw));
                    break;
                case "template/addTemplate":
                    if (expect(ex, method, "POST")) addTemplate(ex, jsonBody(raw));
                    break;
                case "file/uploadimg":
                    if (expect(ex, method, "POST")) uploadImg(ex, raw);
                    break;
                case "device/initBindDevice":
                case "device/getMoHeInfo":
                case "device/bindDevice":
                case "device/bindDeviceByCecartridge":
                case "device/addCecartridgeCountById":
                    // the activation and usage check: always refused, whatever the request says
                    if (expect(ex, method, "POST")) {
                        reply(ex, CODE_REFUSED, "Licence refused: this server activates no cartridge or device", null);
                    }
                    break;
                default:
                    Http.json(ex, 404, envelope(CODE_FAILED, "No such endpoint: " + path, null));
            }
        } catch (BadRequest e) {
            reply(ex, CODE_FAILED, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.json(ex, 500, envelope(CODE_FAILED, "Server error: " + e, null));
        }
    }

    private boolean expect(HttpExchange ex, String method, String wanted) throws IOException {
        if (wanted.equals(method)) {
            return true;
        }
        ex.getResponseHeaders().set("Allow", wanted);
        Http.json(ex, 405, envelope(CODE_FAILED, "Use " + wanted, null));
        return false;
    }

    private void getResources(HttpExchange ex, JsonObject body) throws IOException {
        int languageId = required(body, "languageid");
        JsonArray out = new JsonArray();
        for (JsonElement e : resources) {
            JsonObject resource = e.getAsJsonObject();
            if (contains(resource.getAsJsonArray("languageids"), languageId)) {
                JsonObject r = new JsonObject();
                r.add("id", resource.get("id"));
                r.add("type", resource.get("type"));
                r.add("name", resource.get("name"));
                r.addProperty("languageid", languageId);
                out.add(r);
            }
        }
        ok(ex, out);
    }

    private void getResourceCategories(HttpExchange ex, JsonObject body) throws IOException {
        int resourceId = required(body, "resourceid");
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            if (intOf(e.getAsJsonObject().get("resourceid")) == resourceId) {
                out.add(e);
            }
        }
        ok(ex, out);
    }

    private void getResourceItems(HttpExchange ex, JsonObject body) throws IOException {
        int categoryId = required(body, "resourcecategoryid");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (intOf(item.get("resourcecategoryid")) == categoryId) {
                JsonObject i = item.deepCopy();
                // the app keeps the category id as a String
                i.addProperty("resourcecategoryid", String.valueOf(categoryId));
                out.add(i);
            }
        }
        ok(ex, out);
    }

    private void getTypeByLanguageId(HttpExchange ex, JsonObject body) throws IOException {
        int languageId = required(body, "languageid");
        JsonArray out = new JsonArray();
        for (JsonElement e : templateTypes) {
            JsonObject type = e.getAsJsonObject();
            if (contains(type.getAsJsonArray("languageids"), languageId)) {
                JsonObject t = new JsonObject();
                t.add("id", type.get("id"));
                t.add("name", type.get("name"));
                t.addProperty("languageid", languageId);
                out.add(t);
            }
        }
        ok(ex, out);
    }

    private void getByTypeId(HttpExchange ex, JsonObject body) throws IOException {
        int typeId = required(body, "templatetypeid");
        JsonObject type = find(templateTypes, "id", typeId);
        boolean uploads = type != null && type.has("uploads") && type.get("uploads").getAsBoolean();
        JsonArray out = new JsonArray();
        synchronized (this) {
            for (JsonObject template : templates) {
                JsonElement t = template.get("templatetypeid");
                // templates added without a type are listed under every "uploads" type
                boolean match = t == null || t.isJsonNull() ? uploads : intOf(t) == typeId;
                if (match) {
                    JsonObject o = new JsonObject();
                    o.add("id", template.get("id"));
                    o.addProperty("templatetypeid", typeId);
                    o.addProperty("imageurl", imageUrl(ex, template.get("imageurl").getAsString()));
                    JsonElement content = template.get("content");
                    o.addProperty("content", content.isJsonPrimitive() ? content.getAsString() : content.toString());
                    out.add(o);
                }
            }
        }
        ok(ex, out);
    }

    /** The app loads a template's imageurl as it is, so a bare file name becomes a URL on the host the request was sent to. */
    private String imageUrl(HttpExchange ex, String name) {
        if (name.startsWith("http")) {
            return name;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/img/" + name;
    }

    private void addTemplate(HttpExchange ex, JsonObject body) throws IOException {
        String imageUrl = string(body, "imageurl");
        String content = string(body, "content");
        if (imageUrl == null || imageUrl.isEmpty()) {
            throw new BadRequest("imageurl is missing");
        }
        if (content == null || content.isEmpty()) {
            throw new BadRequest("content is missing");
        }
        String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        if (!name.equals(Http.safeName(name)) || !Files.isRegularFile(runImgDir.resolve(name))) {
            throw new BadRequest("No uploaded image named " + imageUrl + "; upload it with file/uploadimg first");
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(content);
        } catch (RuntimeException e) {
            throw new BadRequest("content is not JSON");
        }
        if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("infos")) {
            throw new BadRequest("content has no infos");
        }
        JsonObject template = new JsonObject();
        synchronized (this) {
            int id = 0;
            for (JsonObject t : templates) {
                id = Math.max(id, intOf(t.get("id")));
            }
            template.addProperty("id", id + 1);
            if (body.has("templatetypeid")) {
                int typeId = required(body, "templatetypeid");
                if (find(templateTypes, "id", typeId) == null) {
                    throw new BadRequest("No template type " + typeId);
                }
                template.addProperty("templatetypeid", typeId);
            } else {
                template.add("templatetypeid", null);
            }
            template.addProperty("imageurl", name);
            template.addProperty("content", content);
            templates.add(template);
            addedTemplates.add(template);
            Files.writeString(addedTemplatesFile, Http.GSON.toJson(addedTemplates), StandardCharsets.UTF_8);
        }
        ok(ex, new JsonPrimitive(String.valueOf(template.get("id").getAsInt())));
    }

    private void uploadImg(HttpExchange ex, byte[] raw) throws IOException {
        Map<String, Http.Part> parts = Http.multipart(ex, raw);
        Http.Part file = parts.get("file");
        if (file == null || file.data.length == 0) {
            throw new BadRequest("No file part named \"file\"");
        }
        String base = Http.safeName(file.filename);
        if (base == null) {
            base = "upload.png";
        }
        String name;
        synchronized (this) {
            name = base;
            for (int n = 1; Files.exists(runImgDir.resolve(name)); n++) {
                name = n + "_" + base;
            }
            Files.write(runImgDir.resolve(name), file.data);
        }
        JsonObject fileBean = new JsonObject();
        fileBean.addProperty("filename", name);
        ok(ex, fileBean);
    }

    // ---- /img/ and /font/ ----

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        Path file = null;
        if (name.equals(Http.safeName(name))) {
            // uploads first, then the seed placeholders
            file = Files.isRegularFile(runImgDir.resolve(name)) ? runImgDir.resolve(name) : imgDir.resolve(name);
        }
        serveFile(ex, file, name.toLowerCase().endsWith(".png") ? "image/png"
                : name.toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream");
    }

    private void font(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/font/".length());
        serveFile(ex, fontFiles.contains(name) ? fontDir.resolve(name) : null, "font/ttf");
    }

    private void serveFile(HttpExchange ex, Path file, String contentType) throws IOException {
        Http.body(ex);
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            Http.text(ex, 405, "Use GET");
        } else if (file == null || !Files.isRegularFile(file)) {
            Http.text(ex, 404, "Not found");
        } else if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else {
            Http.send(ex, 200, contentType, Files.readAllBytes(file));
        }
    }

    // ---- envelope and JSON helpers ----

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        reply(ex, 1, "success", data);
    }

    private void reply(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        Http.json(ex, 200, envelope(code, message, data));
    }

    private String envelope(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return Http.GSON.toJson(result);
    }

    private static JsonObject jsonBody(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new BadRequest("The body must be a JSON object");
    }

    /** An int parameter, sent as a number or as a numeric string ("languageid": "1"). */
    private static int required(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            throw new BadRequest(key + " is missing");
        }
        try {
            return intOf(e);
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException ex) {
            throw new BadRequest(key + " is not a number");
        }
    }

    private static String string(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonElement e) {
        return e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : Integer.parseInt(e.getAsString().trim());
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (intOf(e) == value) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement e : array) {
            if (intOf(e.getAsJsonObject().get(key)) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A request the server answers with an error envelope. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
