/*
 * Gives gson new instances of one fixed Type: each construct call makes a fresh
 * ConstructorConstructor with no registered instance creators and no reflection filters, then asks
 * it for that type's constructor and runs it.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;

public final class TypedObjectConstructor implements ObjectConstructor {
	public final int kind;
	public final Type type;
	
	public TypedObjectConstructor(Type typeToken, int kind) {
		this.kind = kind;
		this.type = typeToken;
	}
	
	// Every kind builds the instance through gson's constructor lookup for the type.
	@Override
	public final Object construct() {
		int n = this.kind;
		Type typeToken = this.type;
		switch (n) {
			case 0: {
				// The lookup is rebuilt on every call, so nothing is cached between instances.
				return new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()).get(TypeToken.get(typeToken)).construct();
			}
		}
		return new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()).get(TypeToken.get(typeToken)).construct();
	}
}
