/*
 * Keeps key-value entries in a doubly linked list in insertion order, and finds a key by scanning
 * from head. Each iterator handed out is registered in a weak-keyed map, and remove() notifies
 * every registered iterator before unlinking a node, so an iteration in progress can step past it.
 * Iterators that callers drop leave that map on their own. LinkedIterator walks a range fixed when
 * it is created, while IteratorWithAdditions follows live links and also sees entries appended
 * later.
 */
package app.map;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
	/**
	 * Weak keys let abandoned iterators be garbage collected without being unregistered; only the
	 * keys are used, and the Boolean values are never read.
	 */
	public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
	/**
	 * Kept in step with the list by addEntry and remove; equals compares it before walking the
	 * entries.
	 */
	public int size = 0;
	public Node<K, V> head;
	public Node<K, V> tail;

	/**
	 * Equal only to another IterableLinkedMap of the same size whose entries are pairwise equal in
	 * the same order, so the same pairs in a different order compare unequal.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof IterableLinkedMap)) {
			return false;
		}
		IterableLinkedMap other = (IterableLinkedMap) obj;
		if (this.size != other.size) {
			return false;
		}
		Iterator<Entry<K, V>> iterator1 = iterator();
		Iterator<Entry<K, V>> iterator2 = other.iterator();
		while (iterator1.hasNext() && iterator2.hasNext()) {
			Entry entry1 = iterator1.next();
			Object obj2 = iterator2.next();
			if ((entry1 != null || obj2 == null) && (entry1 == null || entry1.equals(obj2))) {
			} else {
				return false;
			}
		}
		return (!iterator1.hasNext() && !iterator2.hasNext()) ? true : false;
	}

	/**
	 * Compares each stored key with equals, so the cost grows with size; returns null when no key
	 * matches.
	 */
	public Node<K, V> find(K k) {
		Node node = this.head;
		while (node != null && !node.key.equals(k)) {
			node = node.next;
		}
		return node;
	}

	public IteratorWithAdditions iteratorWithAdditions() {
		IteratorWithAdditions iteratorWithAdditions = new IteratorWithAdditions();
		this.iterators.put(iteratorWithAdditions, Boolean.valueOf(false));
		return iteratorWithAdditions;
	}

	/**
	 * Appends without checking for an existing key; putIfAbsent is the path that checks. On an
	 * empty list tail is null, so the new node becomes head as well as tail.
	 */
	public Node<K, V> addEntry(K k, V v) {
		Node node = new Node(k, v);
		this.size++;
		if (this.tail == null) {
			this.head = node;
		} else {
			this.tail.next = node;
			node.prev = this.tail;
		}
		this.tail = node;
		return node;
	}

	/**
	 * Never replaces a value: if the key exists it returns that value, otherwise it appends and
	 * returns null.
	 */
	public V putIfAbsent(K k, V v) {
		Node<K, V> entry = find(k);
		if (entry != null) {
			return entry.value;
		}
		addEntry(k, v);
		return null;
	}

	public V remove(K k) {
		Node<K, V> toRemove = find(k);
		if (toRemove == null) {
			return null;
		}
		this.size--;
		// Iterators are notified before the links change, because stepping past the node reads its
		// prev and next.
		if (!this.iterators.isEmpty()) {
			for (SupportRemove supportRemove : this.iterators.keySet()) {
				supportRemove.supportRemove(toRemove);
			}
		}
		// Example: removing B from A,B,C sets A.next to C and C.prev to A; removing the only node
		// sets both head and tail to null.
		Node<K, V> prev = toRemove.prev;
		Node<K, V> next = toRemove.next;
		if (prev != null) {
			prev.next = next;
		} else {
			this.head = next;
		}
		if (next != null) {
			next.prev = prev;
		} else {
			this.tail = prev;
		}
		toRemove.next = null;
		toRemove.prev = null;
		return toRemove.value;
	}

	/**
	 * Sums the entry hashes, so the result does not depend on order even though equals does; int
	 * overflow simply wraps around.
	 */
	public int hashCode() {
		int i = 0;
		Iterator<Entry<K, V>> it = iterator();
		while (it.hasNext()) {
			i += it.next().hashCode();
		}
		return i;
	}

	/**
	 * Captures head and tail now, so entries appended later are not visited, and an empty map
	 * gives an iterator that is already finished. Registration lets later removals adjust it.
	 */
	public Iterator<Entry<K, V>> iterator() {
		AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
		this.iterators.put(ascendingIterator, Boolean.valueOf(false));
		return ascendingIterator;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		Iterator<Entry<K, V>> it = iterator();
		while (it.hasNext()) {
			stringBuilder.append(it.next().toString());
			if (it.hasNext()) {
				stringBuilder.append(", ");
			}
		}
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Walks from head toward tail: forward follows next and backward follows prev.
	 */
	public static class AscendingIterator<K, V> extends LinkedIterator<K, V> {
		public AscendingIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		public Node<K, V> forward(Node<K, V> node) {
			return node.next;
		}

		public Node<K, V> backward(Node<K, V> node) {
			return node.prev;
		}
	}

	/**
	 * Mirrors the ascending walk; built with start at tail and end at head, it visits the list in
	 * reverse.
	 */
	public static class DescendingIterator<K, V> extends LinkedIterator<K, V> {
		public DescendingIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		public Node<K, V> forward(Node<K, V> node) {
			return node.prev;
		}

		public Node<K, V> backward(Node<K, V> node) {
			return node.next;
		}
	}

	/**
	 * An entry cannot change once created: key and value are final and setValue always throws.
	 * Equality and hash use both key and value.
	 */
	public static class Node<K, V> implements Entry<K, V> {
		public final K key;
		public final V value;
		public Node<K, V> next;
		public Node<K, V> prev;

		public Node(K k, V v) {
			this.key = k;
			this.value = v;
		}

		public K getKey() {
			return this.key;
		}

		public V getValue() {
			return this.value;
		}

		public V setValue(V v) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (obj instanceof Node) {
				Node entry = (Node) obj;
				return this.key.equals(entry.key) && this.value.equals(entry.value);
			} else
				return false;
		}

		public int hashCode() {
			return this.key.hashCode() ^ this.value.hashCode();
		}

		public String toString() {
			return new StringBuilder().append(this.key).append("=").append(this.value).toString();
		}
	}

	/**
	 * Returns nodes from next up to and including end, stepping with forward; a null end marks a
	 * range that is finished or was emptied by removals.
	 */
	public static abstract class LinkedIterator<K, V> implements Iterator<Entry<K, V>>, SupportRemove<K, V> {
		public Node<K, V> end;
		public Node<K, V> next;

		public abstract Node<K, V> backward(Node<K, V> node);

		public abstract Node<K, V> forward(Node<K, V> node);

		public LinkedIterator(Node<K, V> start, Node<K, V> end) {
			this.end = end;
			this.next = start;
		}

		/**
		 * Runs before the node is unlinked, so forward and backward on it still reach its
		 * neighbours. Example on A,B,C with next=B and end=C: removing B moves next to C, while
		 * removing C moves end back to B, so B is the last node returned. If the node is both next
		 * and end, both become null and iteration stops.
		 */
		public void supportRemove(Node<K, V> node) {
			if (this.end == node && node == this.next) {
				this.next = null;
				this.end = null;
			}
			if (this.end == node) {
				this.end = backward(this.end);
			}
			if (this.next == node) {
				Node nextNode;
				if (this.next == this.end || this.end == null) {
					nextNode = null;
				} else {
					nextNode = forward(this.next);
				}
				this.next = nextNode;
			}
		}

		public boolean hasNext() {
			return this.next != null;
		}

		/**
		 * Once end is returned, or end was cleared by a removal, next becomes null and hasNext
		 * turns false. Calling it after that returns null instead of throwing.
		 */
		public Entry<K, V> next() {
			Node<K, V> result = this.next;
			if (this.next == this.end || this.end == null) {
				this.next = null;
			} else {
				this.next = forward(this.next);
			}
			return result;
		}
	}

	/**
	 * Follows the list's live links rather than a snapshot, so entries appended after it started
	 * are still returned. beforeStart means nothing has been returned yet.
	 */
	public class IteratorWithAdditions implements Iterator<Entry<K, V>>, SupportRemove<K, V> {
		public Node<K, V> current;
		public boolean beforeStart = true;

		/**
		 * If the last returned node is removed, this steps back to its predecessor, so the next
		 * call returns whatever follows that predecessor after unlinking. With no predecessor the
		 * iterator restarts at head.
		 */
		public void supportRemove(Node<K, V> node) {
			if (node == this.current) {
				this.current = this.current.prev;
				this.beforeStart = this.current == null;
			}
		}

		/**
		 * Before the first next() this depends only on whether the list has a head; after that it
		 * depends on whether the last returned node has a successor.
		 */
		public boolean hasNext() {
			boolean z = false;
			if (this.beforeStart) {
				if (IterableLinkedMap.this.head != null) {
					z = true;
				}
				return z;
			} else if (this.current != null && this.current.next != null) {
				z = true;
			}
			return z;
		}

		public Entry<K, V> next() {
			Node<K, V> next;
			if (this.beforeStart) {
				this.beforeStart = false;
				next = IterableLinkedMap.this.head;
			} else if (this.current != null) {
				next = this.current.next;
			} else {
				next = null;
			}
			this.current = next;
			return this.current;
		}
	}

	// Notified before a node is unlinked so live iterators can step past it.
	public interface SupportRemove<K, V> {
		void supportRemove(Node<K, V> node);
	}
}
