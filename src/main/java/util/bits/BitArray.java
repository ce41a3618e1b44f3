/*
 * A growable bit sequence packed into 32-bit words. Bit i sits in word i/32 at bit position i%32,
 * least significant first. appendBit and appendBits add bits; appendBits writes the given bits
 * most significant first. size counts the appended bits, while words may hold spare capacity.
 */
package util.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {
	public int[] words;
	public int size;

	public BitArray() {
		size = 0;
		words = new int[1];
	}

	// Leaves both fields for the caller to set.
	public BitArray(int unused) {
	}

	public final int getSizeInBytes() {
		// Rounds up, so 9 bits need 2 bytes.
		return (size + 7) / 8;
	}

	public final boolean getBit(int i) {
		return (words[i / 32] & (1 << (i & 0x1F))) != 0;
	}

	public final void ensureCapacity(int requiredBits) {
		if (requiredBits > (words.length << 5)) {
			// Grows to exactly the words needed, so 33 bits need 2 words; the existing words are
			// copied over.
			int[] newArray = new int[(requiredBits + 31) / 32];
			System.arraycopy(words, 0, newArray, 0, words.length);
			words = newArray;
		}
	}

	public final void appendBit(boolean bit) {
		ensureCapacity(size + 1);
		if (bit) {
			words[size / 32] |= 1 << (size & 0x1F);
		}
		size++;
	}

	public final void appendBits(int value, int numBits) {
		if (numBits < 0 || numBits > 32) {
			throw new IllegalArgumentException("Num bits must be between 0 and 32");
		}
		ensureCapacity(size + numBits);
		// Example: appendBits(0b101, 3) appends true, false and true.
		for (; numBits > 0; numBits--) {
			appendBit(((value >> (numBits - 1)) & 0x01) == 1);
		}
	}

	@Override
	public final Object clone() {
		int[] clonedWords = words.clone();
		int clonedSize = size;
		BitArray clone = new BitArray(0);
		clone.words = clonedWords;
		clone.size = clonedSize;
		return clone;
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof BitArray)) {
			return false;
		}
		BitArray other = (BitArray) o;
		// Compares size and every word, including words past size.
		return size == other.size && Arrays.equals(words, other.words);
	}

	@Override
	public final int hashCode() {
		return 31 * size + Arrays.hashCode(words);
	}


	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder(size + (size / 8) + 1);
		for (int i = 0; i < size; i++) {
			// A space starts each group of 8 bits, so the output begins with a space; set bits
			// print X and clear bits print a dot.
			if ((i & 0x07) == 0) {
				result.append(' ');
			}
			result.append(getBit(i) ? 'X' : '.');
		}
		return result.toString();
	}
}
