/*
 * Stand-in for the PQR-tree library, which no registry serves: only the members the PQR family,
 * the binarization sorts and BiSim call. The tree is rebuilt from the sets added so far: the
 * unions of the overlap components of the sets nest, each union is a node, a component of one set
 * is a P node, and a component of several sets is a Q node over its classes in the one row that
 * keeps all of its sets consecutive, or an R node when no row does.
 */
package pqrtree;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PQRTree {

	private final Object[] universe;
	private final List<BitSet> sets;
	private String preOrder;

	/** A P root over every element, as leaves in universe order. */
	public PQRTree(Object[] universe) {
		this.universe = universe.clone();
		this.sets = new ArrayList<BitSet>();
	}

	/** The same, then addSet for each non-null set in turn. */
	public PQRTree(Object[] universe, int[][] sets) {
		this(universe);
		for (int[] set : sets) {
			if (set != null) {
				addSet(set);
			}
		}
	}

	public PQRTree(PQRTree other) {
		this.universe = other.universe;
		this.sets = new ArrayList<BitSet>(other.sets);
		this.preOrder = other.preOrder;
	}

	/** From now on the elements at these positions of the universe stay consecutive. */
	public void addSet(int[] set) {
		BitSet members = new BitSet();
		for (int position : set) {
			members.set(position);
		}
		if (members.cardinality() >= 2 && members.cardinality() < universe.length && !sets.contains(members)) {
			sets.add(members);
			preOrder = null;
		}
	}

	/**
	 * Inner nodes as "(" + letter + children + ")", leaves as " " + element, e.g. "(P 3(Q 0 1 2))".
	 */
	public String preOrder() {
		if (preOrder == null) {
			StringBuilder text = new StringBuilder();
			write(text, buildNodes());
			preOrder = text.toString();
		}
		return preOrder;
	}

	private static class Node {
		final BitSet union = new BitSet();
		final List<BitSet> sets = new ArrayList<BitSet>();
		final List<Node> children = new ArrayList<Node>();
	}

	private static boolean overlap(BitSet a, BitSet b) {
		BitSet onlyA = (BitSet) a.clone();
		onlyA.andNot(b);
		BitSet onlyB = (BitSet) b.clone();
		onlyB.andNot(a);
		return a.intersects(b) && !onlyA.isEmpty() && !onlyB.isEmpty();
	}

	private static boolean contains(BitSet outer, BitSet inner) {
		BitSet rest = (BitSet) inner.clone();
		rest.andNot(outer);
		return rest.isEmpty();
	}

	/** Groups the sets into overlap components, one node per distinct union; returns the root. */
	private Node buildNodes() {
		int m = sets.size();
		int[] component = new int[m];
		for (int i = 0; i < m; i++) {
			component[i] = i;
		}
		for (int i = 0; i < m; i++) {
			for (int j = i + 1; j < m; j++) {
				if (component[i] != component[j] && overlap(sets.get(i), sets.get(j))) {
					int from = component[j], to = component[i];
					for (int k = 0; k < m; k++) {
						if (component[k] == from) {
							component[k] = to;
						}
					}
				}
			}
		}
		Map<Integer, Node> byComponent = new LinkedHashMap<Integer, Node>();
		for (int i = 0; i < m; i++) {
			Node node = byComponent.computeIfAbsent(component[i], c -> new Node());
			node.sets.add(sets.get(i));
			node.union.or(sets.get(i));
		}
		Map<BitSet, Node> byUnion = new HashMap<BitSet, Node>();
		BitSet all = new BitSet();
		all.set(0, universe.length);
		byUnion.put(all, new Node());
		byUnion.get(all).union.or(all);
		for (Node node : byComponent.values()) {
			Node same = byUnion.get(node.union);
			if (same == null || same.sets.size() < node.sets.size()) {
				byUnion.put(node.union, node);
			}
		}
		List<Node> nodes = new ArrayList<Node>(byUnion.values());
		nodes.sort(Comparator.comparingInt(n -> n.union.cardinality()));
		for (int i = 0; i < nodes.size() - 1; i++) {
			for (int j = i + 1; j < nodes.size(); j++) {
				if (nodes.get(j).union.cardinality() > nodes.get(i).union.cardinality()
						&& contains(nodes.get(j).union, nodes.get(i).union)) {
					nodes.get(j).children.add(nodes.get(i));
					break;
				}
			}
		}
		return byUnion.get(all);
	}

	private void write(StringBuilder text, Node node) {
		// Each element not inside a child node is a leaf of this node.
		List<Object> items = new ArrayList<Object>(node.children);
		BitSet leaves = (BitSet) node.union.clone();
		for (Node child : node.children) {
			leaves.andNot(child.union);
		}
		for (int e = leaves.nextSetBit(0); e >= 0; e = leaves.nextSetBit(e + 1)) {
			items.add(e);
		}
		items.sort(Comparator.comparingInt(PQRTree::firstElement));
		if (node.sets.size() < 2) {
			writeItems(text, 'P', items);
			return;
		}
		List<BitSet> row = new ArrayList<BitSet>();
		boolean consecutive = arrange(node.sets, row);
		// Classes: elements held by the same sets of the component, in the order of the row.
		Map<BitSet, List<Object>> classes = new LinkedHashMap<BitSet, List<Object>>();
		Map<Integer, BitSet> signatureOf = new HashMap<Integer, BitSet>();
		for (BitSet block : row) {
			for (int e = block.nextSetBit(0); e >= 0; e = block.nextSetBit(e + 1)) {
				BitSet signature = new BitSet();
				for (int s = 0; s < node.sets.size(); s++) {
					signature.set(s, node.sets.get(s).get(e));
				}
				classes.putIfAbsent(signature, new ArrayList<Object>());
				signatureOf.put(e, signature);
			}
		}
		for (Object item : items) {
			classes.get(signatureOf.get(firstElement(item))).add(item);
		}
		text.append('(').append(consecutive ? 'Q' : 'R');
		for (List<Object> members : classes.values()) {
			if (members.size() == 1) {
				writeItem(text, members.get(0));
			} else {
				writeItems(text, 'P', members);
			}
		}
		text.append(')');
	}

	private void writeItems(StringBuilder text, char letter, List<Object> items) {
		text.append('(').append(letter);
		for (Object item : items) {
			writeItem(text, item);
		}
		text.append(')');
	}

	private void writeItem(StringBuilder text, Object item) {
		if (item instanceof Node) {
			write(text, (Node) item);
		} else {
			text.append(' ').append(universe[(Integer) item]);
		}
	}

	private static int firstElement(Object item) {
		return item instanceof Node ? ((Node) item).union.nextSetBit(0) : (Integer) item;
	}

	/**
	 * Lays the sets of one overlap component out in a row of blocks, each set added after one it
	 * overlaps; false when some set cannot be kept consecutive (its new elements then go last).
	 */
	private static boolean arrange(List<BitSet> component, List<BitSet> row) {
		List<BitSet> left = new ArrayList<BitSet>(component);
		List<BitSet> done = new ArrayList<BitSet>();
		done.add(left.remove(0));
		BitSet placed = (BitSet) done.get(0).clone();
		row.add((BitSet) placed.clone());
		boolean consecutive = true;
		while (!left.isEmpty()) {
			BitSet next = null;
			for (BitSet candidate : left) {
				for (BitSet set : done) {
					if (overlap(candidate, set)) {
						next = candidate;
						break;
					}
				}
				if (next != null) {
					break;
				}
			}
			left.remove(next);
			done.add(next);
			consecutive &= place(row, placed, next);
			placed.or(next);
		}
		return consecutive;
	}

	private static boolean place(List<BitSet> row, BitSet placed, BitSet set) {
		BitSet fresh = (BitSet) set.clone();
		fresh.andNot(placed);
		int first = -1, last = -1;
		for (int b = 0; b < row.size(); b++) {
			if (row.get(b).intersects(set)) {
				last = b;
				if (first < 0) {
					first = b;
				}
			}
		}
		for (int b = first + 1; b < last; b++) {
			if (!contains(set, row.get(b))) {
				return addFresh(row, fresh);
			}
		}
		boolean firstFull = contains(set, row.get(first)), lastFull = contains(set, row.get(last));
		if (fresh.isEmpty()) {
			split(row, last, set, true);
			if (first != last) {
				split(row, first, set, false);
			}
			return true;
		}
		if (last == row.size() - 1 && (first == last || lastFull)) {
			split(row, first, set, false);
			row.add(fresh);
			return true;
		}
		if (first == 0 && (first == last || firstFull)) {
			split(row, last, set, true);
			row.add(0, fresh);
			return true;
		}
		return addFresh(row, fresh);
	}

	private static boolean addFresh(List<BitSet> row, BitSet fresh) {
		if (!fresh.isEmpty()) {
			row.add(fresh);
		}
		return false;
	}

	/** Splits block b into the part in the set and the rest, the part in the set first or last. */
	private static void split(List<BitSet> row, int b, BitSet set, boolean inSetFirst) {
		BitSet in = (BitSet) row.get(b).clone();
		in.and(set);
		BitSet out = (BitSet) row.get(b).clone();
		out.andNot(set);
		if (out.isEmpty()) {
			return;
		}
		row.set(b, inSetFirst ? in : out);
		row.add(b + 1, inSetFirst ? out : in);
	}
}
