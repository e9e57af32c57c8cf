// Stand-in for Luban's filter (Luban not served): false leaves a picture uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
