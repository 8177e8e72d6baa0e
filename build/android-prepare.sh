#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path (test AARs
# into test-classes) and builds the resources with Debian's aapt2: R for com.alromex and for every
# library package (same ids), and target/resources.ap_ that Robolectric loads.
set -euo pipefail
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-x" "$target/flat" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/flat" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
links=() packages=()
for kind in main test; do
  out=$target/classes
  [ "$kind" = test ] && out=$target/test-classes
  for aar in "$target"/aar/"$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
      links+=(-R "$target/flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
aapt2 compile --dir "$base/src/main/res" -o "$target/flat/app.zip"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${links[@]}" -R "$target/flat/app.zip" -A "$base/src/main/assets" \
  --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
