/*
 * Void counterpart of ValueVisitor, with one visit overload per node type that takes a
 * caller-chosen argument of type A and returns nothing. Its 96 overloads and its imports match
 * ValueVisitor type for type and in the same order. Because Java resolves overloads of the same
 * name by the static argument type, callers reach the right overload through Visitable's accept,
 * which receives this visitor and arg.
 */
package app.traversal;

import n3.b_2;
import n3.d_2;
import n3.t_2;

import o3.g_2;
import o3.h_2;
import o3.i_2;
import o3.k_2;
import o3.m_2;

import p3.a_2;
import p3.e_2;

import q3.a0_2;
import q3.b0_2;
import q3.c0_2;
import q3.d0_2;
import q3.e0_2;
import q3.f0_2;
import q3.f_2;
import q3.g0_2;
import q3.h0_2;
import q3.i0_2;
import q3.p0_2;
import q3.p_2;
import q3.q0_2;
import q3.r0_2;
import q3.s0_2;
import q3.t0_2;
import q3.u_2;
import q3.x_2;
import q3.y_2;
import q3.z_2;

import v3.l_2;
import v3.n_2;
import v3.o_2;
import v3.q_2;
import v3.r_2;
import v3.s_2;
import v3.v_2;
import v3.w_2;

import w3.c_2;
import w3.j_2;

/**
 * Every method is abstract, so an added node type forces each implementer to add its own visit
 * before it compiles again.
 */
public interface VoidVisitor<A> {
    void visit(o_2 n, A arg);

    void visit(b_2 n, A arg);

    void visit(c_2 n, A arg);

    void visit(z_2 n, A arg);

    void visit(s_2 n, A arg);

    void visit(g0_2 n, A arg);

    void visit(e_2 n, A arg);

    void visit(q_2 n, A arg);

    /**
     * Fully qualified because the simple name c_2 is already the imported w3.c_2, and overloads
     * with clashing simple names must stay qualified.
     */
    void visit(r3.c_2 n, A arg);

    void visit(v_2 n, A arg);

    void visit(o3.b_2 n, A arg);

    void visit(e0_2 n, A arg);

    void visit(l_2 n, A arg);

    void visit(x_2 n, A arg);

    void visit(t0_2 n, A arg);

    void visit(g_2 n, A arg);

    void visit(w3.g_2 n, A arg);

    void visit(a_2 n, A arg);

    void visit(o3.a_2 n, A arg);

    void visit(d_2 n, A arg);

    void visit(p_2 n, A arg);

    void visit(q3.g_2 n, A arg);

    void visit(k_2 n, A arg);

    void visit(q3.k_2 n, A arg);

    void visit(a0_2 n, A arg);

    void visit(b0_2 n, A arg);

    void visit(n_2 n, A arg);

    void visit(h_2 n, A arg);

    /**
     * m_2 here is the imported o3.m_2, not the n3.m_2 that NodeWalker passes to its own visit.
     */
    void visit(m_2 n, A arg);

    void visit(w3.d_2 n, A arg);

    void visit(v3.c_2 n, A arg);

    void visit(d0_2 n, A arg);

    void visit(v3.d_2 n, A arg);

    void visit(f_2 n, A arg);

    void visit(q3.m_2 n, A arg);

    void visit(o3.f_2 n, A arg);

    void visit(j_2 n, A arg);

    void visit(v3.j_2 n, A arg);

    void visit(i_2 n, A arg);

    void visit(v3.x_2 n, A arg);

    void visit(w_2 n, A arg);

    void visit(v3.k_2 n, A arg);

    void visit(q3.d_2 n, A arg);

    void visit(y_2 n, A arg);

    void visit(v3.e_2 n, A arg);

    void visit(o3.n_2 n, A arg);

    void visit(i0_2 n, A arg);

    void visit(r_2 n, A arg);

    void visit(u_2 n, A arg);

    void visit(t_2 n, A arg);

    void visit(w3.a_2 n, A arg);

    void visit(r3.e_2 n, A arg);

    void visit(p3.d_2 n, A arg);

    void visit(v3.a_2 n, A arg);

    void visit(q3.b_2 n, A arg);

    void visit(r3.a_2 n, A arg);

    /**
     * Qualified because u_2 alone already means the imported q3.u_2.
     */
    void visit(n3.u_2 n, A arg);

    void visit(q3.j_2 n, A arg);

    void visit(o3.r_2 n, A arg);

    void visit(p0_2 n, A arg);

    void visit(r3.f_2 n, A arg);

    void visit(r3.d_2 n, A arg);

    void visit(q3.h_2 n, A arg);

    void visit(w3.b_2 n, A arg);

    void visit(s0_2 n, A arg);

    void visit(w3.h_2 n, A arg);

    void visit(v3.b_2 n, A arg);

    void visit(w3.k_2 n, A arg);

    void visit(q3.o_2 n, A arg);

    /**
     * Qualified because a_2 alone already means the imported p3.a_2.
     */
    void visit(n3.a_2 n, A arg);

    void visit(q3.q_2 n, A arg);

    void visit(v3.t_2 n, A arg);

    void visit(f0_2 n, A arg);

    void visit(h0_2 n, A arg);

    void visit(c0_2 n, A arg);

    void visit(w3.i_2 n, A arg);

    void visit(v3.g_2 n, A arg);

    void visit(q3.v_2 n, A arg);

    void visit(v3.h_2 n, A arg);

    void visit(q3.e_2 n, A arg);

    void visit(v3.f_2 n, A arg);

    void visit(w3.l_2 n, A arg);

    void visit(q3.r_2 n, A arg);

    void visit(q3.w_2 n, A arg);

    void visit(v3.i_2 n, A arg);

    void visit(r0_2 n, A arg);

    void visit(o3.j_2 n, A arg);

    void visit(q3.i_2 n, A arg);

    void visit(o3.l_2 n, A arg);

    void visit(r3.g_2 n, A arg);

    void visit(q0_2 n, A arg);

    void visit(n3.e_2 n, A arg);

    void visit(v3.m_2 n, A arg);

    void visit(q3.l_2 n, A arg);

    void visit(v3.u_2 n, A arg);

    /**
     * Keep this list matching ValueVisitor, so each node type can be visited either with a result
     * or without one.
     */
    void visit(q3.c_2 n, A arg);
}
