package app.traversal;

import java.util.LinkedList;
import java.util.Queue;

import n3.m_2;

/**
 * Performs a breadth-first traversal of a node tree, passing every node
 * to {@link #visit}.
 */
public abstract class NodeWalker {
    /**
     * Called once per node, in breadth-first order, starting with the root.
     */
    public abstract void visit(m_2 node);

    public void walk(m_2 node) {
        Queue<m_2> queue = new LinkedList<>();

        queue.offer(node);

        // Children of the head node are queued before it is removed and visited, so a node's
        // children are always queued before its own visit; each node is visited once per
        // appearance in the tree, with no cycle check.
        while (queue.size() > 0) {

            m_2 peek = queue.peek();

            for (m_2 item : peek.X()) {
                queue.offer(item);
            }

            m_2 poll = queue.poll();

            visit(poll);

        }

    }
}
