/*
 * Accept hooks for a result-returning ValueVisitor and a void VoidVisitor, each with arg.
 */
package app.traversal;

public interface Visitable {
    public <R, A> R accept(final ValueVisitor<R, A> v, final A arg);

    public <A> void accept(final VoidVisitor<A> v, final A arg);
}
