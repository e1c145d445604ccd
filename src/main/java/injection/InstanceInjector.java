package injection;

/**
 * The name under which some members injectors are declared (dagger's MembersInjector). They hold
 * only their static inject methods, so it declares nothing.
 */
public interface InstanceInjector<T> {
}
