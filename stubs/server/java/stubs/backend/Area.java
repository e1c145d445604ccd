package stubs.backend;

/** One area of the stand-in's API (start, account, ...): registers its endpoints in the route table. */
public interface Area {
    void register(Routes routes, State state);
}
