/*
 * Adapts three kinds of source to a Kotlin Sequence, with kind fixed by the constructor used. Kind
 * 0 walks a char sequence through a RangesIterator with a two-argument function, kind 1 builds a
 * generated sequence, and kind 2 maps another sequence. Each iterator call builds a fresh
 * iterator, so the sequence can be walked more than once if its source allows it.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceIterable implements Sequence {
    public final int kind;
    public final Object source;
    public final Function transform;

    public SequenceIterable(Function0 source, Function1 mapper) {
        this.kind = 1;
        this.source = source;
        this.transform = mapper;
    }

    public SequenceIterable(Sequence sequence, Function1 transformer) {
        this.kind = 2;
        // Makes a null sequence throw at construction instead of at iteration.
        sequence.getClass();
        this.source = sequence;
        this.transform = transformer;
    }

    public SequenceIterable(CharSequence text, Function2 transformation) {
        this.kind = 0;
        // Same null check for the text.
        text.getClass();
        this.source = text;
        this.transform = transformation;
    }

    @Override // unnamed.Sequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The iterator gets this whole object and reads the text and function from it.
                return new RangesIterator(this);
            case 1:
                // The seed function runs again on each iterator call. generateSequence stops when
                // the mapper returns null, and a null seed gives an empty sequence.
                return SequencesKt.generateSequence(((Function0) source).invoke(), (Function1) transform).iterator();
            default:
                // map is lazy, so the transform runs only as the returned iterator advances.
                return SequencesKt.map((Sequence) source, (Function1) transform).iterator();
        }
    }
}
