/*
 * Wraps NetFeature so that each feature comes back as one string or count per domain. List results
 * are reduced to their sizes, doubles are turned into text, and a missing creation date becomes
 * "NaN". Every method builds a fresh NetFeature, so each call repeats the constructor's
 * fixed-domain lookup. IPsSegment, IPsAS and Org each redo the A lookup on their own.
 */
package feature.net;

import java.util.ArrayList;

public class NetFeatureWrapper {
    /**
     * putCount counts the lookups made by TTLAverage on this instance.
     */
    public int putCount;
    public int getCount;

    public NetFeatureWrapper() {
        putCount = 0;
        getCount = 0;
    }

    /**
     * Returns nine values in the order Main relies on: TTL average, A-record count, prefix count,
     * AS count, NS count, name-server AS count, name-server TTL average, creation date, and
     * organisation at index 8.
     */
    public String[] runAll(String domain) {
        return new String[] {
            TTLAverage(domain), Integer.toString(AIP(domain)), Integer.toString(IPsSegment(domain)),
            Integer.toString(IPsAS(domain)), Integer.toString(NS(domain)), Integer.toString(NSDispersity(domain)),
            NSTTL(domain), RegDate(domain), Org(domain)
        };
    }

    /**
     * Returns the runAll values without the first two, so the indices shift down by two and the
     * organisation is at 6.
     */
    public String[] runPart(String domain) {
        return new String[] {
            Integer.toString(IPsSegment(domain)), Integer.toString(IPsAS(domain)),
            Integer.toString(NS(domain)), Integer.toString(NSDispersity(domain)),
            NSTTL(domain), RegDate(domain), Org(domain)
        };
    }
        
    public String TTLAverage(String domain) {
        String ttlString = null;
        if (ttlString != null) {
            ++getCount;
            if (Double.isNaN(Double.parseDouble(ttlString))) return "NaN";
            else return ttlString;
        } else {
            // A null dig output arrives as -1.0 and is returned as "-1.0", while an answer with no
            // TTL lines gives "NaN".
            double ttl = new NetFeature().TTLAverage(domain);
            ++putCount;
            if (Double.isNaN(ttl)) return "NaN";
            else return Double.toString(ttl);
        }
    }

    public int AIP(String domain) {
        String aipString = null;
        if (aipString != null) {
            return Integer.parseInt(aipString);
        } else {
            // The count is zero when the nslookup output is null or holds no IPv4 lines.
            return new NetFeature().AIP(domain).size();
        }
    }

    public int IPsSegment(String domain) {
        String ipsegString = null;
        if (ipsegString != null) {
            return Integer.parseInt(ipsegString);
        } else {
            return new NetFeature().IPsSegment(domain).size();
        }
    }

    public int IPsAS(String domain) {
        String ipasString = null;
        if (ipasString != null) {
            return Integer.parseInt(ipasString);
        } else {
            return new NetFeature().IPsAS(domain).size();
        }
    }

    public int NS(String domain) {
        String nsString = null;
        if (nsString != null) {
            return Integer.parseInt(nsString);
        } else {
            return new NetFeature().NS(domain).size();
        }
    }

    public int NSDispersity(String domain) {
        String nsdispersityString = null;
        if (nsdispersityString != null) {
            return Integer.parseInt(nsdispersityString);
        } else {
            return new NetFeature().NSDispersity(domain).size();
        }
    }

    public String NSTTL(String domain) {
        String nsttlString = null;
        if (nsttlString != null) {
            if (Double.isNaN(Double.parseDouble(nsttlString))) return "NaN";
            else return nsttlString;
        } else {
            double nsttl = new NetFeature().NSTTL(domain);
            if (Double.isNaN(nsttl)) return "NaN";
            else return Double.toString(nsttl);
        }
    }

    public String RegDate(String domain) {
        String regDate = null;
        if (regDate != null) {
            if (regDate == null) return "NaN";
            else return regDate;
        } else {
            regDate = new NetFeature().RegDate(domain);
            // A null date, meaning no Creation Date line began with four digits, is reported as
            // "NaN", which Main writes as -1.
            if (regDate == null) return "NaN";
            else return regDate;
        }
    }

    public String Org(String domain) {
        String org = null;
        if (org != null) {
            if (org == null) return "NaN";
            else return org;
        } else {
            ArrayList<String> orgs = new NetFeature().Org(domain);
            // Only the first organisation line is returned. With no addresses the result is "",
            // which Main turns into -1.
            org = orgs.size() > 0 ? orgs.get(0) : "";
            if (org == null) return "NaN";
            else return org;
        }
    }
}
