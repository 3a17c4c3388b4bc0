package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class TypedObjectConstructor implements ObjectConstructor {
	public final int kind;
	public final Type type;
	
	public TypedObjectConstructor(Type typeToken, int kind) {
		this.kind = kind;
		this.type = typeToken;
	}
	
	// kind selects which ConstructorConstructor factory builds the instance
	@Override
	public final Object construct() {
		int n = this.kind;
		Type typeToken = this.type;
		// Only kind 0 uses the m factory; every other value, negatives included, falls through to
		// f.
		switch (n) {
			case 0: {
				return ConstructorConstructor.m(typeToken);
			}
		}
		return ConstructorConstructor.f(typeToken);
	}
}
