package com.zaltatro.fanxing.allinone.base.util;

/**
 * The check the rocket player builder makes before it builds: it builds only for a verifier that is
 * there and that passes.
 */
public class RocketVerifierUtils {

    public interface Verifier {
        boolean verify();
    }

    public static boolean check(Verifier verifier) {
        return verifier != null && verifier.verify();
    }
}
