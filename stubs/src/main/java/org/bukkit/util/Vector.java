// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.util;

public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(int x, int y, int z) {
        this((double) x, (double) y, (double) z);
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector multiply(int m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Vector)) {
            return false;
        }
        Vector other = (Vector) obj;
        // Components must match exactly, unlike Bukkit's Vector, which accepts a small epsilon.
        return x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) ^ Double.hashCode(y) * 31 ^ Double.hashCode(z) * 961;
    }

    @Override
    public String toString() {
        // Bukkit prints plain "x,y,z" without rounding.
        return String.format("(%.2f, %.2f, %.2f)", x + 0.0, y + 0.0, z + 0.0);
    }
}
