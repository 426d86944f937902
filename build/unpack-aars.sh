#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars on the class paths (their classes.jar and libs/*.jar
# into target/classes, the test AARs' into target/test-classes), then links src/main/res with the
# main AARs' resources by aapt into target/resources.ap_ and androidx R classes. Run by pom.xml.
set -euo pipefail
framework_res=$1
target=target
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aars/$scope-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 for a jar that holds nothing but its manifest.
      [ -e "$jar" ] && { unzip -qo "$jar" -x META-INF/MANIFEST.MF -d "$out" || [ $? -eq 11 ]; }
    done
  done
done

# aapt v1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
res_args=(-S src/main/res)
packages=()
for dir in "$target"/aars/main-unpacked/*; do
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework_res" -F "$target/resources.ap_" -J "$gen"
# Each resource that aapt links keeps the id the hand-written R.java gives it (res/values/public.xml).
aapt_r=$gen/com/brireria/thirdparty/R.java
grep -oE 'int [A-Za-z_0-9]+ = [0-9]+' src/main/java/com/brireria/thirdparty/R.java | while read -r _ name _ id; do
  hex=$(printf '0x%08x' "$id")
  if grep -q "int $name=" "$aapt_r" && ! grep -q "int $name=$hex;" "$aapt_r"; then
    echo "aapt gives $name another id than R.java's $hex" >&2; exit 1
  fi
done
# The app's own R stays the hand-written src/main/java/com/brireria/thirdparty/R.java.
rm -f "$gen/com/brireria/thirdparty/R.java"
