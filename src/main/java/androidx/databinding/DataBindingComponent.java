package androidx.databinding;

/**
 * What the data binding compiler generates for a project that declares no binding adapters:
 * an empty component interface, imported by DashboardItemBindingImpl.
 */
public interface DataBindingComponent {
}
