#!/bin/bash
# Unpacks the AARs Maven copied, puts their classes on the class path and runs Debian's aapt over
# the app's and the libraries' resources: R classes, the resource apk Robolectric loads, and
# Robolectric's test_config.properties. Called by the pom with BASE and TARGET set.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$TARGET/aars" "$TARGET/generated-sources/r"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"
for scope in main test; do
  out=$([ $scope = main ] && echo "$TARGET/classes" || echo "$TARGET/test-classes")
  for aar in "$TARGET/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$TARGET/aars/$scope/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
    done
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions" "$out/META-INF/MANIFEST.MF"
  rm -f "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
done

# Library resources are written for aapt2; these fix-ups let aapt v1 read them.
for dir in "$TARGET"/aars/main/*/res; do
  find "$dir" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<declare-styleable.*?</declare-styleable>)}{ my $s = $1; $s =~ s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $s =~ s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $s }gse;
  ' {} +
  find "$dir" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
done

args=(package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" -S "$BASE/src/main/res")
packages=()
app=$(perl -ne 'print $1 if /package="([^"]+)"/' "$BASE/src/main/AndroidManifest.xml")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
for dir in "$TARGET"/aars/main/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    [ "$pkg" != "$app" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt "${args[@]}" --extra-packages "$extra" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"

conf="$TARGET/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$app
EOF
