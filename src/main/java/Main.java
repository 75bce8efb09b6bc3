/*
 * Builds one feature row per line of a tab-separated input file. The first field is the domain and
 * the second a label. Each row prints both, then the lexical features from FeatureCollect and the
 * network features from NetFeatureWrapper as one comma-separated list.
 */
import feature.lexical.FeatureCollect;
import feature.net.NetFeatureWrapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class Main {
    private static String[] getNetFeatures(String domain) {
        String[] features = new NetFeatureWrapper().runAll(domain);
        // "NaN" marks a missing date or an average over no values, and is written out as -1.
        for (int i = 0; i < features.length; ++i) if ("NaN".equals(features[i])) features[i] = "-1";
        // Index 8 is the organisation text, and only the part after its last comma is kept ("A,B"
        // gives "B"). Text without a comma, including "", becomes -1.
        if (features[8].contains(",")) {
            String[] tmpArray = features[8].split(",");
            features[8] = tmpArray[tmpArray.length - 1];
        } else {
            features[8] = "-1";
        }
        return new String[] {features[0], features[1], features[2], features[3], features[4], features[5], features[6], features[7], features[8]};
    }

    private static String[] getLexicalFeatures(String domain) {
        return new FeatureCollect().featureFill(domain);
    }

    private static String join(String[] array, String splitter) {
        String result = "";
        for (String s: array) result = result + s + splitter;
        // Removes the splitter left after the last element, so an empty array gives "".
        if (result.length() > 0) result = result.substring(0, result.length() - splitter.length());
        return result;
    }

    public static void main(String[] args) throws IOException {
        try (
            InputStream fis = new FileInputStream(args[0]);
            InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
            BufferedReader reader = new BufferedReader(isr)) {
        String domain;
        String type;
        String line;
        while ((line = reader.readLine()) != null) {
            domain = line.trim().split("\\t")[0];
            // A line without a tab has no index 1, so this throws ArrayIndexOutOfBoundsException.
            type = line.trim().split("\\t")[1];
            System.out.println(domain + '\t' + type + '\t' + join(getLexicalFeatures(domain), ",") + "," + join(getNetFeatures(domain), ","));
            System.out.flush();
        }
        }
    }
}
