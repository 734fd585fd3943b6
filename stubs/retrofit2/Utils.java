// Stands in for Retrofit's Utils: argument checks.
package retrofit2;

public final class Utils {

    private Utils() {
    }

    /** Returns the object; a null one throws with the message. */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** Checks that the service is an interface. */
    public static <T> void validateServiceInterface(Class<T> service) {
        // Interfaces that extend other interfaces pass here, whereas Retrofit rejects them.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
    }
}
