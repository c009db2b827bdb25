/*
 * Visitor contract whose visit overloads each take one node type plus a caller-chosen argument of
 * type A and return R. Java picks among overloads of the same name by the argument's static type
 * at compile time. Visitable's accept methods therefore take the visitor together with arg, so a
 * node can be routed to its own overload. The 96 overloads list the same types, in the same order,
 * as VoidVisitor.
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
 * No overload has a default body, so adding one here breaks every implementing class until it
 * supplies that method too.
 */
public interface ValueVisitor<R, A> {
    R visit(o_2 n, A arg);

    R visit(b_2 n, A arg);

    R visit(c_2 n, A arg);

    R visit(z_2 n, A arg);

    R visit(s_2 n, A arg);

    R visit(g0_2 n, A arg);

    R visit(e_2 n, A arg);

    R visit(q_2 n, A arg);

    /**
     * Names that clash with an import, such as r3.c_2 against the imported w3.c_2, are written
     * fully qualified, and any new overload for a clashing name needs the same.
     */
    R visit(r3.c_2 n, A arg);

    R visit(v_2 n, A arg);

    R visit(o3.b_2 n, A arg);

    R visit(e0_2 n, A arg);

    R visit(l_2 n, A arg);

    R visit(x_2 n, A arg);

    R visit(t0_2 n, A arg);

    R visit(g_2 n, A arg);

    R visit(w3.g_2 n, A arg);

    R visit(a_2 n, A arg);

    R visit(o3.a_2 n, A arg);

    R visit(d_2 n, A arg);

    R visit(p_2 n, A arg);

    R visit(q3.g_2 n, A arg);

    R visit(k_2 n, A arg);

    R visit(q3.k_2 n, A arg);

    R visit(a0_2 n, A arg);

    R visit(b0_2 n, A arg);

    R visit(n_2 n, A arg);

    R visit(h_2 n, A arg);

    /**
     * m_2 here is the imported o3.m_2, not the n3.m_2 that NodeWalker walks.
     */
    R visit(m_2 n, A arg);

    R visit(w3.d_2 n, A arg);

    R visit(v3.c_2 n, A arg);

    R visit(d0_2 n, A arg);

    R visit(v3.d_2 n, A arg);

    R visit(f_2 n, A arg);

    R visit(q3.m_2 n, A arg);

    R visit(o3.f_2 n, A arg);

    R visit(j_2 n, A arg);

    R visit(v3.j_2 n, A arg);

    R visit(i_2 n, A arg);

    R visit(v3.x_2 n, A arg);

    R visit(w_2 n, A arg);

    R visit(v3.k_2 n, A arg);

    R visit(q3.d_2 n, A arg);

    R visit(y_2 n, A arg);

    R visit(v3.e_2 n, A arg);

    R visit(o3.n_2 n, A arg);

    R visit(i0_2 n, A arg);

    R visit(r_2 n, A arg);

    R visit(u_2 n, A arg);

    R visit(t_2 n, A arg);

    R visit(w3.a_2 n, A arg);

    R visit(r3.e_2 n, A arg);

    R visit(p3.d_2 n, A arg);

    R visit(v3.a_2 n, A arg);

    R visit(q3.b_2 n, A arg);

    R visit(r3.a_2 n, A arg);

    /**
     * Qualified because the simple name u_2 is already taken by the imported q3.u_2.
     */
    R visit(n3.u_2 n, A arg);

    R visit(q3.j_2 n, A arg);

    R visit(o3.r_2 n, A arg);

    R visit(p0_2 n, A arg);

    R visit(r3.f_2 n, A arg);

    R visit(r3.d_2 n, A arg);

    R visit(q3.h_2 n, A arg);

    R visit(w3.b_2 n, A arg);

    R visit(s0_2 n, A arg);

    R visit(w3.h_2 n, A arg);

    R visit(v3.b_2 n, A arg);

    R visit(w3.k_2 n, A arg);

    R visit(q3.o_2 n, A arg);

    R visit(n3.a_2 n, A arg);

    R visit(q3.q_2 n, A arg);

    R visit(v3.t_2 n, A arg);

    R visit(f0_2 n, A arg);

    R visit(h0_2 n, A arg);

    R visit(c0_2 n, A arg);

    R visit(w3.i_2 n, A arg);

    R visit(v3.g_2 n, A arg);

    R visit(q3.v_2 n, A arg);

    R visit(v3.h_2 n, A arg);

    R visit(q3.e_2 n, A arg);

    R visit(v3.f_2 n, A arg);

    R visit(w3.l_2 n, A arg);

    R visit(q3.r_2 n, A arg);

    R visit(q3.w_2 n, A arg);

    R visit(v3.i_2 n, A arg);

    R visit(r0_2 n, A arg);

    R visit(o3.j_2 n, A arg);

    R visit(q3.i_2 n, A arg);

    R visit(o3.l_2 n, A arg);

    R visit(r3.g_2 n, A arg);

    R visit(q0_2 n, A arg);

    R visit(n3.e_2 n, A arg);

    R visit(v3.m_2 n, A arg);

    R visit(q3.l_2 n, A arg);

    R visit(v3.u_2 n, A arg);

    /**
     * Keep this list matching VoidVisitor so a node type handled by one visitor kind can also be
     * handled by the other.
     */
    R visit(q3.c_2 n, A arg);
}
