/*
 * Stand-in for the JDK 8 class of this name, which later JDKs no longer ship. The signing library
 * (tls-sig-api-v2 1.1, used by TSLHepler and Tester) calls only new BASE64Encoder().encode(bytes),
 * so this holds that one call, handed on to java.util.Base64. It is loaded where a program's own
 * class loader reads the classpath (exec:java, and the tests: see useSystemClassLoader in pom.xml).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        // Gives one unbroken line, unlike the JDK 8 class, which breaks its output every 76
        // characters.
        return Base64.getEncoder().encodeToString(bytes);
    }
}
