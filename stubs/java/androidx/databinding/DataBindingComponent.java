/*
 * STAND-IN for generated code: the data-binding compiler, which normally generates this interface,
 * is not served; only the runtime is. ActivityBusTicketsBinding compiles against this empty form.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
