package inject;

/** The kind of the classes that set injected members on their targets (UserServiceInjector). */
public interface MemberInjector {
}
