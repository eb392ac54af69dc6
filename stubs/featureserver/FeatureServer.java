// Stand-in for the ArcGIS Server feature service that the app queries (a server that can't be had
// here): answers <service>/MapServer/<n>/query from a data file of road features (Esri JSON).
package featureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: FeatureServer PORT DATA_FILE. The data file is read afresh on each request, so its
 * values may change while the server runs. Only where=1=1 (every row) is understood.
 */
public class FeatureServer implements HttpHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final File dataFile;

    private FeatureServer(File dataFile) {
        this.dataFile = dataFile;
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new FeatureServer(dataFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }

        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        int status = 200;
        if (!exchange.getRequestURI().getPath().matches(".*/MapServer/\\d+/query")) {
            status = 404;
            answer.put("error", "not found");
        } else if (!"1=1".equals(params.get("where"))) {
            status = 400;
            answer.put("error", "only where=1=1 is supported");
        } else {
            String outFields = params.containsKey("outFields") ? params.get("outFields") : "*";
            List<String> fields = Arrays.asList(outFields.split(","));
            // A missing returnGeometry counts as false here, while the ArcGIS REST API defaults it
            // to true.
            boolean withGeometry = "true".equals(params.get("returnGeometry"));
            List<Object> features = new ArrayList<Object>();
            Map<String, Object> data = MAPPER.readValue(dataFile, Map.class);
            for (Map<String, Object> feature : (List<Map<String, Object>>) data.get("features")) {
                Map<String, Object> attributes = new LinkedHashMap<String, Object>();
                for (Map.Entry<String, Object> attribute : ((Map<String, Object>) feature.get("attributes")).entrySet()) {
                    if (outFields.equals("*") || fields.contains(attribute.getKey())) {
                        attributes.put(attribute.getKey(), attribute.getValue());
                    }
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("attributes", attributes);
                if (withGeometry) {
                    out.put("geometry", feature.get("geometry"));
                }
                features.add(out);
            }
            // Only features is written, without the geometryType, spatialReference and fields that
            // ArcGIS Server adds, and f is ignored.
            answer.put("features", features);
        }

        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
