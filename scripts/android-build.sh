#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied under target/aar, puts their classes on the class
# path, compiles the resources with Debian's aapt (R.java and target/resources.ap_) and builds the
# placeholder native library from stubs/native.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
ex="$target/aar/exploded"
mkdir -p "$ex" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/native"

unpack() { # $1 aar, $2 folder name, $3 classes dir
  local dir="$ex/$2"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    find "$dir/res/values" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
  done
  return 0
}

res_args=()
packages=""
for aar in "$target"/aar/main/*/*.aar; do
  name="$(basename "$(dirname "$aar")")"
  unpack "$aar" "$name" "$target/classes"
  if [ -d "$ex/$name/res" ] && [ -n "$(ls -A "$ex/$name/res")" ]; then
    res_args+=(-S "$ex/$name/res")
    pkg="$(grep -o 'package="[^"]*"' "$ex/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    packages="${packages:+$packages:}$pkg"
  fi
done
for aar in "$target"/aar/support/*/*.aar; do
  unpack "$aar" "support-$(basename "$(dirname "$aar")")" "$target/classes"
done
for aar in "$target"/aar/test/*/*.aar; do
  name="$(basename "$(dirname "$aar")")"
  [ -d "$target/aar/main/$name" ] || [ -d "$target/aar/support/$name" ] || unpack "$aar" "test-$name" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$base/src/main/assets" -F "$target/resources.ap_"

for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
exit 0
