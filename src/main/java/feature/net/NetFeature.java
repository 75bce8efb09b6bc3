/*
 * Derives network facts about a domain by running shell pipelines through Bash and parsing their
 * text output. dig gives answer TTLs, nslookup gives A and NS records, and whois gives the
 * creation date. Through whois.cymru.com, it also gives each address's BGP prefix, AS number and
 * AS name. AIP underlies the per-address lookups, and NS feeds NSDispersity and NSTTL, so one call
 * can start many external commands. A null command output yields an empty list, -1.0 or null.
 */
package feature.net;

import java.util.ArrayList;
import java.util.HashMap;

public class NetFeature {
    /**
     * Construction runs a full Org lookup for a fixed domain and discards the list. So every new
     * NetFeature() costs one nslookup plus one whois per address found.
     */
    public NetFeature() {
        Org("baidu.com");

    }

    // The domain is handed to the shell as a positional parameter ($1) so it is never parsed as shell code.
    public double TTLAverage(String domain) {
        String[] cmd = {"/bin/bash", "-c",
            "dig \"$1\" | grep -A 1000 \"ANSWER SECTION:\" | grep -v \"ANSWER SECTION:\" | awk '{print $2;}'", "bash", domain};
        String output = new Bash(cmd).run();
        double ttl = -1.0;
        if (output != null) {
            String[] lines = output.split("\n");
            int sum = 0;
            int count = 0;
            for (String line: lines) {
                line = line.trim();
                // Reads TTL lines until the first line that is not all digits. For example, "300",
                // "60", "" averages to 180.0.
                if (!line.matches("^\\d+")) break;
                sum += Integer.parseInt(line);
                ++count;
            }
            // This check runs only when assertions are enabled. Otherwise zero counted lines give
            // 0.0 / 0, which is NaN.
            assert(count > 0);
            ttl = sum * 1.0 / count;
        } else {
            return ttl;
        }
        return ttl;
    }

    public ArrayList<String> AIP(String domain) {
        String[] cmd = {"/bin/bash", "-c",
                "nslookup -q=a \"$1\" | grep -A 1000 \"Non-authoritative answer\" | grep -v \"Non-authoritative answer\" | grep -v \"Name:\" | sed 's/Address: //'", "bash", domain};
        String output = new Bash(cmd).run();
        ArrayList<String> ips = new ArrayList<>();
        if (output != null) {
            String[] lines = output.split("\n");
            for (String line: lines) {
                line = line.trim();
                // Only whole-line dotted quads are kept, so any non-IPv4 line is dropped.
                if (line.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+")) ips.add(line);
            }
        } else {
            return ips;
        }
        return ips;
    }

    public ArrayList<String> IPsSegment(String domain) {
        ArrayList<String> ips = AIP(domain);
        ArrayList<String> segments = new ArrayList<>();
        // The HashMap keys act as a set, so each prefix enters the list once, in first-seen order.
        HashMap<String, Object> set = new HashMap<>();
        for (String ip: ips) {
            String[] cmd = {"/bin/bash", "-c",
                    String.format("whois -h \"whois.cymru.com\" -v \"%s\" | grep -v \"RIPE\" | grep -v \"BGP Prefix\" | awk -F '|' '{if($3)print $3;}'", ip)};
            String output = new Bash(cmd).run();
            if (output != null) {
                String[] lines = output.split("\n");
                for (String line: lines) {
                    line = line.trim();
                    if (line.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+/\\d+")) {
                        if (!set.containsKey(line)) {
                            set.put(line, null);
                            segments.add(line);
                        }
                    }
                }
            }
        }
        return segments;
    }

    public ArrayList<String> IPsAS(String domain) {
        ArrayList<String> ips = AIP(domain);
        ArrayList<String> ases = new ArrayList<>();
        HashMap<String, Object> set = new HashMap<>();
        for (String ip: ips) {
            String[] cmd = {"/bin/bash", "-c",
                    String.format("whois -h \"whois.cymru.com\" -v \"%s\" | grep -v \"RIPE\" | grep -v \"BGP Prefix\" | awk -F '|' '{if($1)print $1;}'", ip)};
            String output = new Bash(cmd).run();
            if (output != null) {
                String[] lines = output.split("\n");
                for (String line: lines) {
                    line = line.trim();
                    // Keeps field 1 only when it is all digits, so the list holds distinct AS
                    // numbers.
                    if (line.matches("^\\d+")) {
                        if (!set.containsKey(line)) {
                            set.put(line, null);
                            ases.add(line);
                        }
                    }
                }
            }
        }
        return ases;
    }

    public ArrayList<String> NS(String domain) {
        ArrayList<String> nses = new ArrayList<>();
        String[] cmd = {"/bin/bash", "-c",
                "nslookup -q=ns \"$1\" | grep -A 1000 \"Non-authoritative answer\" | grep -v \"Non-authoritative answer\" | awk '{if($0) print $NF; else exit;}'", "bash", domain};
        String output = new Bash(cmd).run();
        if (output != null) {
            String[] lines = output.split("\n");
            for (String line: lines) {
                line = line.trim();
                if (line.matches("^\\S+\\.")) nses.add(line);
            }
        } else {
            return nses;
        }
        return nses;
    }

    public ArrayList<String> NSDispersity(String domain) {
        ArrayList<String> nses = NS(domain);
        ArrayList<String> ases = new ArrayList<>();
        HashMap<String, Object> set = new HashMap<>();
        for (String ns: nses) {
            // Name servers are looked up with their trailing dot. Their AS numbers are merged so
            // that each appears once overall.
            ArrayList<String> asesTmp = IPsAS(ns);
            for (String as: asesTmp) {
                if (!set.containsKey(as)) {
                    set.put(as, null);
                    ases.add(as);
                }
            }
        }
        return ases;
    }

    public double NSTTL(String domain) {
        ArrayList<String> nses = NS(domain);
        double average = 0;
        int count = 0;
        for (String ns: nses) {
            double averageTmp = TTLAverage(ns);
            // When assertions are off, a server with null dig output adds -1.0 to the sum.
            assert(averageTmp > -1.0);
            average += averageTmp;
            ++count;
        }
        assert(count > 0);
        // If there are no name servers, this is 0 / 0, which is NaN.
        return average / count;
    }

    public String RegDate(String domain) {
        String[] cmd = {"/bin/bash", "-c",
                "whois \"$1\" | grep \"Creation Date:\" | awk -F ': ' '{print $2}'", "bash", domain};
        String output = new Bash(cmd).run();
        String date = null;
        if (output != null) {
            String[] lines = output.split("\n");
            for (String line: lines) {
                line = line.trim();
                // Takes the first value that begins with four digits, strips every non-digit and
                // keeps eight digits. So a value shaped YYYY-MM-DDThh:mm:ss becomes YYYYMMDD. If
                // no such line exists, the result stays null.
                if (line.matches("^\\d{4}.*?")) {
                    date = line.replaceAll("\\D", "").substring(0, 8);
                    break;
                } else {
                    continue;
                }
            }
        } else {
            return date;
        }
        return date;
    }

    public ArrayList<String> Org(String domain) {
        ArrayList<String> ips = AIP(domain);
        ArrayList<String> orgs = new ArrayList<>();
        for (String ip: ips) {
            String[] cmd = {"/bin/bash", "-c",
                    String.format("whois -h \"whois.cymru.com\" -v \"%s\" | grep -v \"RIPE\" | grep -v \"BGP Prefix\" | awk -F '|' '{if($NF)print $NF;}'", ip)};
            String output = new Bash(cmd).run();
            if (output != null) {
                String[] lines = output.split("\n");
                for (String line: lines) {
                    line = line.trim();
                    // Every non-empty last field is kept, with no pattern check and no
                    // de-duplication, so a name repeats once per address.
                    if (!line.isEmpty()) {
                        orgs.add(line);
                    }
                }
            }
        }
        return orgs;
    }
}
