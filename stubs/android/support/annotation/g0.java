package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in: the shrunk build's name for {@link Nullable}; marks the same things.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface g0 {
}
