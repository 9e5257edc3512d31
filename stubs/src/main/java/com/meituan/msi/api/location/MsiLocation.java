// Stand-in for the MSI container's location bean, as a location source hands it to MSI: a provider,
// longitude g, latitude h, accuracy e, speed f, bearing l and time i.
package com.meituan.msi.api.location;

public class MsiLocation {
    public String a;
    public double e;
    public double f;
    public double g;
    public double h;
    public long i;
    public double l;
}
