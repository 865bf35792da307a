/*
 * Holds the C2D_MESSAGE permission name as a single string constant.
 */
package kids.com.naniteremorni;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.rhymes.poems.fingerfamilysongs.permission.C2D_MESSAGE";
    }
}
