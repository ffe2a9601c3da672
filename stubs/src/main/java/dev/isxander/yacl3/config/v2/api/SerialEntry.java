// Stand-in for YetAnotherConfigLib v3's saved-field marker: value is the name in the file (the field's own by default).
package dev.isxander.yacl3.config.v2.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerialEntry {
    String value() default "";

    String comment() default "";
}
