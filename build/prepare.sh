#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. links the first-commit sources that are in the build (all of src/main/java less
#     $BUILD_EXCLUDED) into $TARGET/build-src;
#  2. unpacks each AAR that Maven copied into $TARGET/aar-files and puts its classes into
#     $TARGET/classes;
#  3. runs aapt v1 over src/main/res and the AARs' res, making the R classes and the
#     resource package that Robolectric loads ($TARGET/lelife.ap_).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$(realpath -m "${TARGET:-$base/target}")
src=$target/build-src
gen=$target/generated-sources/r
aars=$target/aar-files
work=$target/aar-unpacked
mkdir -p "$target/classes" "$gen"

# 1. sources
rm -rf "$src"; mkdir -p "$src"
excluded=$(mktemp)
printf '%s\n' "${BUILD_EXCLUDED:-}" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' | sort -u > "$excluded" || true
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | comm -23 - "$excluded" | while read -r f; do
    mkdir -p "$src/$(dirname "$f")"
    ln -s "$base/src/main/java/$f" "$src/$f"
  done
rm -f "$excluded"

# 2. AARs
rm -rf "$work"; mkdir -p "$work"
res_args=()
packages=${R_PACKAGES:-}
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  for lib in "$dir"/libs/*.jar; do
    [ -e "$lib" ] && (cd "$target/classes" && jar xf "$lib")
  done
  rm -rf "$target/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # values written for aapt2 that aapt v1 can't read
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"|\1|g' \
      -e 's|(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")|\1\2|g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# 3. aapt
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/lelife.ap_" \
  -S "$base/src/main/res" "${assets[@]}" "${res_args[@]}" \
  --extra-packages "${packages#:}"
# the manifest's own permission makes aapt write Manifest classes too; the code names that
# permission itself, and com.evdeno.tjdmainS2 holds a Manifest class of its own
find "$gen" -name Manifest.java -delete
