// Stand-in for the bot client's task description (the host), not the real one: the loop runs the
// tasks from the highest priority down; register puts the task on the event bus.
package gg.squire.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority();

	boolean register() default false;

	boolean blocking() default false;
}
