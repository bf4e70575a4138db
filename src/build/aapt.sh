#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class path
# and makes R (com.fennofen.play.R and each AAR package's R) plus the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: extract classes.jar and libs/*.jar into the class path (test-only AARs into test-classes).
extract() { # $1 = folder of .aar files, $2 = classes folder
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir="$T/aar-x/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || [ $? -eq 11 ] # 11: the jar has no META-INF
    done
    echo "$dir"
  done
}
extract "$T/aar" "$T/classes" > "$T/aar-dirs.txt"
extract "$T/aar-test" "$T/test-classes" > /dev/null

# 2. R and the resource package, in one aapt run over the app's and the AARs' resources.
args=() pkgs=()
while read -r dir; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done < "$T/aar-dirs.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$T/generated-sources/aapt" "$T/aapt"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" --extra-packages "$extra" "${assets[@]}" \
  -J "$T/generated-sources/aapt" -F "$T/aapt/resources.ap_"
