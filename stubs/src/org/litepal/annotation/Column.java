// Stand-in for LitePal's org.litepal.annotation.Column (LitePal is not served here). It only marks
// a stored field; the stand-in stores every plain field of a model (see crud/ModelStore).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
}
