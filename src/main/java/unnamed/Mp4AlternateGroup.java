/*
 * Metadata entry holding one integer group id; equals and hashCode use only that id, so entries
 * with equal ids are interchangeable as keys in sets and maps.
 */
package unnamed;

import androidx.media3.common.Metadata;

public final class Mp4AlternateGroup implements Metadata.Entry {

  public final int groupId;

  public Mp4AlternateGroup(int groupId) {
    this.groupId = groupId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Mp4AlternateGroup)) {
      return false;
    }
    Mp4AlternateGroup other = (Mp4AlternateGroup) o;
    return groupId == other.groupId;
  }

  @Override
  public final int hashCode() {
    return groupId;
  }

  @Override
  public final String toString() {
    return "Mp4AlternateGroup: " + groupId;
  }
}
